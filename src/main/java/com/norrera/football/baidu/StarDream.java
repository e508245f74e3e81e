/*
 * Runs the game's Android activity: onCreate publishes the package name and version into
 * JniHelper's static fields, syncs the OpenUDID, builds a progress dialog and only then hands
 * JniHelper the handler, so every value and the dialog exist before JniHelper can post to it.
 * Message codes posted by JniHelper are then dispatched on the main thread to payment, store and
 * browser views, toasts, the dialog, sign-in and data submission.
 */
package com.norrera.football.baidu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.norrera.jni.JniHelper;
import com.norrera.stub.BaiduChannel;

import org.openudid.OpenUDID_manager;

/**
 * The game's activity: it fills JniHelper's values and handles the messages JniHelper posts.
 */
public class StarDream extends Activity {
	/**
	 * Static and overwritten by each onCreate, so it always refers to the most recently created
	 * activity; the tests reach SharedPreferences through it.
	 */
	public static Context sContext;
	private ProgressDialog mProgressDialog;

	/**
	 * Bound to the main looper, so messages posted from any thread are handled on the UI thread,
	 * where toasts, dialogs and activity starts must run.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// msg.arg1 carries the tier; the result of pay is only logged, nothing else acts
				// on it.
				case JniHelper.IAP:
					Log.i("StarDream", "IAP tier " + msg.arg1 + ", paid = "
							+ BaiduChannel.pay(StarDream.this, msg.arg1));
					break;
				case JniHelper.RateMe:
					openUrl("market://details?id=" + JniHelper.PackageName);
					break;
				case JniHelper.ToastMsg:
					// Toast text and URLs arrive in the message's data bundle under the key msg.
					Toast.makeText(StarDream.this, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
					break;
				case JniHelper.OpenUrl:
					openUrl(msg.getData().getString("msg"));
					break;
				case JniHelper.ShowProgressBar:
					mProgressDialog.show();
					break;
				case JniHelper.HideProgressBar:
					mProgressDialog.dismiss();
					break;
				// All three codes re-run sign-in and store its uid in ChannelId, which is "" when
				// nobody is signed in.
				case JniHelper.ReLogin:
				case JniHelper.LogoOver:
				case JniHelper.PPLoadOver:
					JniHelper.ChannelId = BaiduChannel.login(StarDream.this);
					break;
				case JniHelper.SubmitData:
					BaiduChannel.submitData(StarDream.this, msg.getData().getString("data"));
					break;
				default:
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
		JniHelper.PackageName = getPackageName();
		// If the package lookup fails, VersionCode and VersionName keep whatever they held before.
		try {
			PackageInfo info = getPackageManager().getPackageInfo(JniHelper.PackageName, 0);
			JniHelper.VersionCode = info.versionCode;
			JniHelper.VersionName = info.versionName;
		} catch (NameNotFoundException e) {
			Log.e("StarDream", "no package info", e);
		}
		OpenUDID_manager.sync(this);
		mProgressDialog = new ProgressDialog(this);
		JniHelper.init(mHandler);
	}

	private void openUrl(String url) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
