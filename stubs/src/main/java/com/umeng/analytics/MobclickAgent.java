// Stand-in for Umeng's MobclickAgent (the served SDKs lack getConfigParams): online parameters are
// read from the SharedPreferences file umeng_online_config, where the real SDK keeps what its server sent.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static String getConfigParams(Context context, String key) {
		return context.getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE).getString(key, "");
	}
}
