/*
 * Sends the device's push token to the backend's device-registration endpoint on a background
 * thread, for a LoginChooser. doInBackground posts the token given to the constructor through
 * HttpUtils.httpPost, using the stored context. onPostExecute passes the raw reply to
 * handleRegisterResult, which parses it as JSON and logs it. Nothing is shown to the user or fed
 * back into the chooser, and a parse failure is only printed.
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

class ChooserDeviceRegisterTask extends AsyncTask<String, Integer, String> {
    final LoginChooser chooser;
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

	public ChooserDeviceRegisterTask(LoginChooser c,Context context, String token){
		chooser = c;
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
		// A reply that StringUtils.isEmpty treats as empty skips parsing, so a failed request ends
		// with no output at all.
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
		        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		        Log.d("TAG", "登录后得到的用户的token值:"+token);
		        // The params passed to execute are ignored. Only the token captured at
		        // construction is sent.
		        nvps.add(new BasicNameValuePair("token", token));
		        String res = HttpUtils.httpPost(context,"https://www.backend.example/device/androidRegister.do", nvps);
		    	return res;
			}
		}
