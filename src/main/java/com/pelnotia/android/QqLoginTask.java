/*
 * Exchanges a QQ open id and access token for an account session with the backend, for
 * LoginChooser. onPreExecute shows the chooser's progress dialog, and requestQqLogin posts openid,
 * token and device id. handleResult dismisses the dialog. When state is "ok", it stores the
 * returned account fields in the profile, registers push and analytics identity, starts
 * ChooserDeviceRegisterTask if a push token exists, broadcasts the logged-in action and finishes
 * the chooser with RESULT_OK.
 */
package com.pelnotia.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.pelnotia.android.account.AccountManager;
import com.pelnotia.android.account.UserProfile;
import com.pelnotia.android.device.DeviceInfo;
import com.pelnotia.android.net.HttpUtils;
import com.pelnotia.android.utils.StringUtils;
import com.tencent.android.tpush.XGPushManager;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class QqLoginTask extends AsyncTask<String, Integer, String>
{
	final LoginChooser chooser;
	final String openId;
	final String accessToken;

	QqLoginTask(LoginChooser c, String openId, String accessToken)
	{
		chooser = c;
		this.openId = openId;
		this.accessToken = accessToken;
	}

	@Override
	protected String doInBackground(String... params)
	{
		return requestQqLogin(params);
	}

	@Override
	protected void onPostExecute(String result)
	{
		handleResult(result);
	}

	@Override
	protected void onPreExecute()
	{
		chooser.initProgressDialog();
		chooser.mDialog.setMessage(chooser.getString(R.string.third_login_loading));
		chooser.mDialog.show();
	}

	protected void handleResult(String result)
	{
		chooser.dismissProgressDialog();
		// An empty reply or a parse failure shows the parse-error toast. A non-ok state ends
		// silently, with no toast.
		if (!StringUtils.isEmpty(result))
			try
			{
				JSONObject newRes = new JSONObject(result);
				// The has check means a missing state key gives a silent failure rather than an
				// exception. compareTo == 0 is an exact, case-sensitive match with "ok".
				if (newRes.has("state") && newRes.getString("state").compareTo("ok") == 0)
				{
					// 保存用户的账号信息
					UserProfile profile = new AccountManager(chooser).loadProfile();
					if (newRes.has("register_time"))
						profile.setRegTime(newRes.getString("register_time"));
					if (newRes.has("nick"))
						profile.setNick(newRes.getString("nick"));
					// userid and x-prayer-http-key are required. If either is absent, the getter
					// throws before saveToPrefs, and the catch shows the parse-error toast.
					profile.setUserId(newRes.getLong("userid"));
					if (newRes.has("header"))
						profile.setHeader(newRes.getString("header"));
					profile.setHttpToken(newRes.getString("x-prayer-http-key"));
					if (newRes.has("mobile"))
						profile.setPhone(newRes.getString("mobile"));
					profile.saveToPrefs(chooser);
					Context ac = chooser.getApplicationContext();
					// The push alias is the user id read back from a freshly loaded profile, so it
					// reflects the value saved just above.
					XGPushManager.registerPush(ac, "" + new AccountManager(ac).loadProfile().getUserId());
					// 登录后向服务器传输token
					if (chooser.deviceInfo.getToken() != null)
					{
						// The chooser serves as both the LoginChooser and the request Context. The
						// task's reply is only logged, so success here never waits on it.
						ChooserDeviceRegisterTask deviceRegisterTask = new ChooserDeviceRegisterTask(chooser, chooser,
								chooser.deviceInfo.getToken());
						deviceRegisterTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					}
					//诸葛IO登陆用户身份标识
					JSONObject json = profile.toJson();
					try
					{
						json.put("login_type", "qq");
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
					}
					// Analytics identity uses the user id as a string and the profile JSON tagged
					// login_type "qq".
					ZhugeSDK.getInstance().identify(chooser.getApplicationContext(),
							String.valueOf(profile.getUserId()), json);
					
					Toast.makeText(chooser, R.string.login_ok, Toast.LENGTH_SHORT).show();
					// RESULT_OK reports success to whichever activity started the chooser for a
					// result. The broadcast notifies receivers of this action before the chooser
					// closes.
					chooser.setResult(Activity.RESULT_OK);
					Intent i=new Intent("com.pelnotia.android.user_logined");
					chooser.sendBroadcast(i);
					chooser.finish();
					return;
				}
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				Toast.makeText(chooser, R.string.comm_err_parse, Toast.LENGTH_SHORT).show();
			}
		else
			Toast.makeText(chooser, R.string.comm_err_parse, Toast.LENGTH_SHORT).show();
	}

	protected String requestQqLogin(String... params)
	{
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("openid", openId));
		nvps.add(new BasicNameValuePair("token", accessToken));
		nvps.add(new BasicNameValuePair("deviceID", new DeviceInfo(chooser).getDeviceId()));
		String url = "https://www.backend.example/qq/sso/login.do";
		// Params passed to execute are ignored. The open id and token come from the constructor.
		return HttpUtils.httpPost(chooser, url, nvps);
	}
}
