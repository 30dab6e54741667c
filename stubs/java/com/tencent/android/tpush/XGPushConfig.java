// Stand-in for the XG push SDK's XGPushConfig (com.tencent.android.tpush): the token registration gave, or null before it.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
	static final String PREFS = "xg_push_stand_in";

	public static String getToken(Context context) {
		return context.getSharedPreferences(PREFS, 0).getString("token", null);
	}
}
