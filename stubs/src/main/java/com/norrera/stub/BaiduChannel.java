// Stand-in for the Baidu channel's sign-in, payment and data submission, services that can't be had
// here. It keeps its state in the app's SharedPreferences file baidu_channel.
package com.norrera.stub;

import android.content.Context;
import android.content.SharedPreferences;

public class BaiduChannel {
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("baidu_channel", Context.MODE_PRIVATE);
	}

	/** Answers the signed-in uid, or "" when nobody is signed in. */
	public static String login(Context context) {
		return prefs(context).getString("uid", "");
	}

	/** The payment always answers unpaid. */
	public static boolean pay(Context context, int tier) {
		return false;
	}

	public static void submitData(Context context, String data) {
		prefs(context).edit().putString("data", data).commit();
	}
}
