// Stand-in for the QQ SDK's Tencent (com.tencent.tauth): sign-in answered as the QQ app would.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
	String openId;
	String accessToken;

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public boolean isSessionValid() {
		return accessToken != null;
	}

	public String getOpenId() {
		return openId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	// The device's QQ user keeps one openid (kept in the app's preferences); each sign-in gives a new token.
	public void login(Activity activity, String scope, IUiListener listener) {
		SharedPreferences prefs = activity.getSharedPreferences("tencent_stand_in", 0);
		openId = prefs.getString("openid", "qq-" + UUID.randomUUID());
		prefs.edit().putString("openid", openId).apply();
		accessToken = UUID.randomUUID().toString();
		JSONObject answer = new JSONObject();
		try {
			answer.put("ret", 0).put("openid", openId).put("access_token", accessToken);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		// No QQ screen opens here; success is always posted to the main thread.
		new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(answer));
	}
}
