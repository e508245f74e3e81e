/*
 * Drives StarDream under Robolectric and checks the JniHelper bridge end to end: the values it
 * reads from the activity and SharedPreferences, and the messages it posts, which show up as
 * toasts, dialogs, started activities, log lines or stored preferences once the main looper runs.
 * Each test launches a fresh activity first, because sContext and JniHelper's handler exist only
 * after onCreate, and the helpers write stub data through that context.
 */
package com.norrera.football.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;

import com.norrera.jni.JniHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StarDreamTest {
	/**
	 * setup() runs onCreate through onResume; every call makes a new activity that sets sContext
	 * and hands JniHelper a new handler.
	 */
	private static StarDream launch() {
		return Robolectric.buildActivity(StarDream.class).setup().get();
	}

	/**
	 * JniHelper's calls post to the activity's handler, so their effects appear only after the
	 * paused main looper runs its queue.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Must follow launch(), since sContext is null before onCreate; commit() writes synchronously,
	 * so the next read sees the value.
	 */
	private static void put(String file, String key, String value) {
		StarDream.sContext.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	@Test
	public void startFillsVersionAndKeepsOpenUDID() {
		launch();
		assertEquals("1.0", JniHelper.getVersion());
		String id = JniHelper.GetOpenUDID();
		assertFalse(id.isEmpty());
		// A second launch syncs again and finds the stored id, so the OpenUDID must not change
		// between starts.
		launch();
		assertEquals(id, JniHelper.GetOpenUDID());
	}

	@Test
	public void serverListAndOnlineValues() {
		launch();
		// The values are written after launch and are still seen, so these getters read the config
		// on each call rather than once at start.
		put("umeng_online_config", "servernum", "2");
		put("umeng_online_config", "serverstatus1", "3");
		put("umeng_online_config", "servername1", "North");
		put("umeng_online_config", "serveraddress1", "game.example:9000");
		put("umeng_online_config", "level", "7");
		put("umeng_online_config", "motd", "hi");
		assertEquals(2, JniHelper.getServerNum());
		assertEquals(3, JniHelper.getServerStatus(1));
		assertEquals("North", JniHelper.getServerName(1));
		assertEquals("game.example:9000", JniHelper.getServerAddress(1));
		assertEquals(7, JniHelper.GetUmengIntValue("level"));
		assertEquals("hi", JniHelper.GetUmengStringValue("motd"));
	}

	@Test
	public void emptyMissingOrNonNumericValuesGiveZero() {
		launch();
		// An empty count and a non-numeric level both give 0, as does server 4, whose keys were
		// never written.
		put("umeng_online_config", "servernum", "");
		put("umeng_online_config", "level", "seven");
		assertEquals(0, JniHelper.getServerNum());
		assertEquals(0, JniHelper.getServerStatus(4));
		assertEquals(0, JniHelper.GetUmengIntValue("level"));
	}

	@Test
	public void systemCallPlainAnswers() {
		launch();
		assertEquals("baidu", JniHelper.SystemCall(JniHelper.JniChannelName, null));
		assertEquals("", JniHelper.SystemCall(4, "x"));
		assertEquals("", JniHelper.SystemCall(6, "x"));
	}

	@Test
	public void toastShowsText() {
		launch();
		JniHelper.ToastInfo("Goal!");
		idle();
		assertEquals("Goal!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void progressBarShowsAndHides() {
		launch();
		JniHelper.ShowProgressBar();
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		JniHelper.HideProgressBar();
		idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void urlAndRateMeStartViews() {
		StarDream activity = launch();
		JniHelper.SystemCall(JniHelper.JniInvokeUrl, "http://example.com/news");
		idle();
		assertEquals("http://example.com/news", shadowOf(activity).getNextStartedActivity().getDataString());
		JniHelper.rateMe();
		idle();
		assertEquals("market://details?id=com.norrera.football.baidu",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void channelIdComesFromSignIn() {
		launch();
		JniHelper.ChannelId = "";
		// Before a uid is stored the answer is empty; once baidu_channel holds one, the same query
		// answers it after the looper runs.
		assertEquals("", JniHelper.SystemCall(JniHelper.JniChannelId, null));
		put("baidu_channel", "uid", "42");
		idle();
		assertEquals("42", JniHelper.SystemCall(JniHelper.JniChannelId, null));
		// Logo-over and loading-over reach the same sign-in case as relogin, so each refills the
		// cleared ChannelId from the stored uid.
		for (int code : new int[] { JniHelper.JniShowLogoOver, JniHelper.JniPPLoadingOver }) {
			JniHelper.ChannelId = "";
			JniHelper.SystemCall(code, null);
			idle();
			assertEquals("42", JniHelper.ChannelId);
		}
	}

	@Test
	public void purchaseAnswersUnpaid() {
		launch();
		JniHelper.InAppPurchase(3);
		idle();
		// The stub payment always answers false, and this is the first line logged under the
		// activity's tag.
		assertEquals("IAP tier 3, paid = false", ShadowLog.getLogsForTag("StarDream").get(0).msg);
	}

	@Test
	public void submitDataReachesChannel() {
		launch();
		JniHelper.SystemCall(JniHelper.JniSubmitData, "level=5");
		idle();
		// The stub keeps submitted data under the key data in the baidu_channel file.
		assertEquals("level=5", StarDream.sContext.getSharedPreferences("baidu_channel", Context.MODE_PRIVATE)
				.getString("data", null));
	}
}
