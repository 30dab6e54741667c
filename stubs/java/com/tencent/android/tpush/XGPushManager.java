// Stand-in for the XG push SDK's XGPushManager (com.tencent.android.tpush): registration gives this device's push token.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class XGPushManager {
	// The token is made once per install and kept in the app's preferences; XGPushConfig.getToken reads it.
	public static void registerPush(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(XGPushConfig.PREFS, 0);
		if (!prefs.contains("token"))
			prefs.edit().putString("token", UUID.randomUUID().toString().replace("-", "")).commit();
	}

	/**
	 * The account is ignored here; the XG SDK binds it to the device.
	 */
	public static void registerPush(Context context, String account) {
		registerPush(context);
	}

	public static void onActivityStarted(Activity activity) {
	}

	public static void onActivityStoped(Activity activity) {
	}
}
