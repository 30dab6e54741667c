/*
 * Downloads boot and splash configuration on a worker thread, sending the screen height, the
 * screen width and the last sync timestamp kept in the private "start_up" preferences. On an "ok"
 * reply it passes the "boots" payload to SplashUtils for saving. It then stores the reply's
 * "updTS" as the new timestamp, so the next request asks only for changes since then. Nothing is
 * handed back to the UI thread.
 */
package com.pelnotia.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.pelnotia.android.net.HttpUtils;
import com.pelnotia.android.utils.SplashUtils;
import com.pelnotia.android.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ConfigLoadTask extends AsyncTask<Void, Void, Void> {

	final MainActivity activity;
	
	ConfigLoadTask(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return requestBootInfo(params);
	}

	protected Void requestBootInfo(Void... params) {
		SharedPreferences pref = activity.getSharedPreferences("start_up", Context.MODE_PRIVATE);
		
		StringBuilder bld = new StringBuilder();
		bld.append("http://www.app.example/portal/getBootInfo.do");
		bld.append("?h=");
		bld.append(activity.getResources().getDisplayMetrics().heightPixels);
		bld.append("&w=");
		bld.append(activity.getResources().getDisplayMetrics().widthPixels);
		bld.append("&lastSyncTS=");
		// With no stored timestamp, 0 is sent.
		bld.append(pref.getLong("timestamp", 0));
		
		String strResp = HttpUtils.httpGet(activity, bld.toString());
		if(!StringUtils.isEmpty(strResp)){
			try {
				JSONObject obj = new JSONObject(strResp);
				if("ok".equals(obj.optString("state"))){
					if(obj.has("boots")){
						SplashUtils su = new SplashUtils();
						su.saveAdData(activity, obj.optString("boots", "{}"));
					}
					long ts = obj.optLong("updTS", 0);
					// A missing or zero updTS keeps the old timestamp. commit writes
					// synchronously, which does not block the UI because this runs on the worker
					// thread.
					if(ts != 0){
						pref.edit().putLong("timestamp", ts).commit();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
