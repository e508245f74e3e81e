// Stand-in for OpenUDID, which no registry serves: a random id kept in the app's SharedPreferences.
package org.openudid;

import java.util.UUID;

import android.content.Context;
import android.content.SharedPreferences;

public class OpenUDID_manager {
	private static String mOpenUDID;

	/**
	 * Ready when sync returns here; real OpenUDID syncs asynchronously across apps.
	 */
	public static void sync(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE);
		mOpenUDID = prefs.getString("openudid", null);
		if (mOpenUDID == null) {
			mOpenUDID = UUID.randomUUID().toString();
			prefs.edit().putString("openudid", mOpenUDID).commit();
		}
	}

	public static boolean isInitialized() {
		return mOpenUDID != null;
	}

	public static String getOpenUDID() {
		return mOpenUDID;
	}
}
