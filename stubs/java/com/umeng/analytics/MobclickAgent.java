// Stand-in for Umeng analytics' MobclickAgent (com.umeng.analytics): records sessions and events in memory.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {
	/**
	 * Calls are only logged here as text, not sent to Umeng as the real agent does.
	 */
	public static final List<String> records = new ArrayList<String>();
	static long sessionContinueMillis = 30000;

	public static void setSessionContinueMillis(long millis) {
		sessionContinueMillis = millis;
	}

	public static void updateOnlineConfig(Context context) {
	}

	public static void onResume(Context context) {
		records.add("resume " + context.getClass().getName());
	}

	public static void onPause(Context context) {
		records.add("pause " + context.getClass().getName());
	}

	public static void onEvent(Context context, String event, String label) {
		records.add("event " + event + " " + label);
	}
}
