/*
 * Background request made at logout that posts the device's push token to the server's device
 * registration endpoint and logs the JSON reply. The reply only reaches the log; no app state
 * changes with it.
 */
package com.pelnotia.android.account;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import com.pelnotia.android.net.HttpUtils;
import com.pelnotia.android.utils.StringUtils;

class LogoutPushTask extends AsyncTask<String, Void, String> {

	final AccountManager accountManager;
	private Context context;
	/**
	 * Token captured when the task is created; doInBackground ignores its params and sends this
	 * value instead.
	 */
	private String token;

	@Override
	protected String doInBackground(String... params) {
		return sendTokenRequest(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleLogoutResponse(result);
	}

	public LogoutPushTask(AccountManager accountManager, Context context, String token) {
		this.accountManager = accountManager;
		this.context = context;
		this.token = token;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	protected void handleLogoutResponse(String result) {
		// Runs on the UI thread through onPostExecute; an empty or null result is skipped, and a
		// body that is not valid JSON only produces a printed stack trace.
		super.onPostExecute(result);

		if (!StringUtils.isEmpty(result)) {
			try {
				JSONObject resp = new JSONObject(result);
				Log.d("TAG", "取消注册后得到的返回值" + resp.toString());
				String state = resp.optString("state");

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	protected String sendTokenRequest(String... params) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		Log.d("TAG", "取消注册后得到的用户的token值");
		pairs.add(new BasicNameValuePair("token", this.token));
		String result = HttpUtils
				.httpPost(
						context,
						"https://www.app-server.example/device/androidRegister.do",
						pairs);

		return result;
	}

}
