/*
 * Starts the activity once and prints the bridge's version, OpenUDID, channel name and server
 * count; it asserts nothing, so it passes unless startup or one of these calls throws.
 */
package com.norrera.football.baidu;

import com.norrera.jni.JniHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app under Robolectric and calls the bridge as the game's native code would. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() {
		Robolectric.buildActivity(StarDream.class).setup();
		System.out.println("version " + JniHelper.getVersion() + ", OpenUDID " + JniHelper.GetOpenUDID()
				+ ", channel " + JniHelper.SystemCall(JniHelper.JniChannelName, null)
				+ ", servers " + JniHelper.getServerNum());
	}
}
