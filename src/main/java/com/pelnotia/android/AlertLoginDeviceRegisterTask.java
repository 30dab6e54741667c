/*
 * Posts the user's token to a device-registration endpoint off the main thread and logs the JSON
 * reply. doInBackground hands off to requestRegister, which builds a single "token" form parameter
 * and sends it through HttpUtils.httpPost. onPostExecute then passes the body to
 * handleRegisterResult on the UI thread. The arguments given to execute are ignored; only the
 * token passed to the constructor is sent.
 */
package com.pelnotia.android;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.pelnotia.android.net.HttpUtils;
import com.pelnotia.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class AlertLoginDeviceRegisterTask extends AsyncTask<String, Integer,String>{
	private Context context;
	private String token;

//  构造函数，用于new的时候传入参数
	public AlertLoginDeviceRegisterTask(AlertLogin alertLogin,Context context,String token) {
		this.alertLogin = alertLogin;
		this.context = context;
		this.token = token;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}
	final AlertLogin alertLogin;

	//    异步任务中的background函数，负责执行后台任务
	@Override
	protected String doInBackground(String... params) {

		return requestRegister(params);

	}


	@Override
	protected void onPostExecute(String result) {

		handleRegisterResult(result);

	}

	protected void handleRegisterResult(String result) {
		super.onPostExecute(result);

		// An empty response skips parsing, and a body that is not valid JSON only prints a stack
		// trace.
		if (!StringUtils.isEmpty(result)) {

			try {
				JSONObject object = new JSONObject(result);
				Log.d("TAG","登录后token后得到的返回值" + object.toString());

				object.optString("state");
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	protected String requestRegister(String... args) {

		String url = "https://www.worship-service.example/device/androidRegister.do";

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The token itself is masked in the log; only whether it is null can be seen.
		Log.d("TAG","登录后得到的用户的token值:" + (token == null ? "null" : "***"));
		params.add(new BasicNameValuePair("token", token));

		String result = HttpUtils.httpPost(context, url, params);

		return result;

	}
}
