// Stand-in for Zhuge analytics' ZhugeSDK (com.zhuge.analysis.stat): records tracked events and identified users in memory.
package com.zhuge.analysis.stat;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ZhugeSDK {
	static final ZhugeSDK instance = new ZhugeSDK();
	/**
	 * Calls are only logged here as text, not sent to Zhuge's servers as the real SDK does.
	 */
	public final List<String> records = new ArrayList<String>();

	public static ZhugeSDK getInstance() {
		return instance;
	}

	public void track(Context context, String event) {
		records.add("track " + event);
	}

	public void track(Context context, String event, JSONObject properties) {
		records.add("track " + event + " " + properties);
	}

	public void identify(Context context, String userId, JSONObject properties) {
		records.add("identify " + userId + " " + properties);
	}
}
