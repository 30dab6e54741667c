/*
 * Sends the device's push token to the backend's device-registration endpoint on a background
 * thread, for a LoginActivity. requestRegister posts the token given to the constructor through
 * HttpUtils.httpPost with the stored context. handleRegisterResult then parses the reply as JSON
 * and logs it, without telling the user or the activity anything. An empty reply is skipped, and a
 * parse failure is printed and swallowed.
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

class DeviceRegisterTask extends AsyncTask<String, Integer, String>
		{
	final LoginActivity activity;
	private Context context;
	private String token;

	@Override
	protected String doInBackground(String... params)
			{
		return requestRegister(params);
			}

	@Override
	protected void onPostExecute(String result)
			{
		handleRegisterResult(result);
			}

	public DeviceRegisterTask(LoginActivity a,Context context, String token){
		activity = a;
		this.context = context;
		this.token = token;
			}

	@Override
	protected void onPreExecute()
			{
		super.onPreExecute();
			}

	protected void handleRegisterResult(String result)
			{
		super.onPostExecute(result);
		if(!StringUtils.isEmpty(result)){
			try
			{
				JSONObject newRes = new JSONObject(result);
				Log.d("TAG", "登录后token后得到的返回值"+ newRes.toString());
				String status = newRes.optString("state");
			}catch (Exception e){
				e.printStackTrace();
			}
		}
			}

	protected String requestRegister(String... params)
			{
		List<NameValuePair> nvps = new ArrayList<>();
		Log.d("TAG", "登录后得到的用户的token值:"+token);
		// The only form field is the token fixed at construction. Arguments passed to execute have
		// no effect.
		nvps.add(new BasicNameValuePair("token", token));
		String res = HttpUtils.httpPost(context,"https://www.backend.example/device/androidRegister.do", nvps);
		return res;
			}
		}
