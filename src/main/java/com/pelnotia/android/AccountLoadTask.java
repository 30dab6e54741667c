/*
 * Fetches the signed-in user's profile on a worker thread and applies it on the UI thread.
 * doInBackground returns the raw GET body from requestUserInfo, and onPostExecute hands it to
 * handleUserInfo. handleUserInfo parses the body into the shared UserProfile, identifies the user
 * to the analytics SDK and broadcasts profile_changed. Any failure is only printed, so the profile
 * keeps its previous contents.
 */
package com.pelnotia.android;

import android.content.Intent;
import android.os.AsyncTask;

import com.pelnotia.android.account.UserProfile;
import com.pelnotia.android.net.HttpUtils;
import com.pelnotia.android.utils.StringUtils;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONObject;

class AccountLoadTask extends AsyncTask<String, Void, String> {

	final MainActivity activity;
	final UserProfile userProfile;
	
	AccountLoadTask(MainActivity mainActivity, UserProfile profile) {
		activity = mainActivity;
		userProfile = profile;
	}

	@Override
	protected String doInBackground(String... params) {
		return requestUserInfo(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleUserInfo(result);
	}

	protected String requestUserInfo(String... params) {
		return HttpUtils.httpGet(activity,
				"http://www.app.example/account/getUserInfo.do");
	}

	protected void handleUserInfo(String result) {
		super.onPostExecute(result);

		if (!StringUtils.isEmpty(result)) {
			try {
				JSONObject json = new JSONObject(result);
				String status = json.getString("state");
				if (status.equals("ok")) {
					// The profile is filled before toJson so the analytics identity carries the
					// new fields, and the broadcast comes last so receivers such as
					// MessageReceiver rebind against updated data.
					userProfile.loadFromJson(activity, json.getJSONObject("data"));
					JSONObject property = userProfile.toJson();
					ZhugeSDK.getInstance().identify(activity.getApplicationContext(),
							String.valueOf(userProfile.getUserId()),
							property);
					
					Intent intent = new Intent("com.pelnotia.android.profile_changed");
					activity.sendBroadcast(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
