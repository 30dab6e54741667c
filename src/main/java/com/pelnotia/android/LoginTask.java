/*
 * Logs in with a phone number and password for LoginActivity on a background thread and applies
 * the server's answer on the UI thread. onPreExecute shows the activity's progress dialog.
 * requestLogin posts the phone, the hashed password and the device id. handleLoginResult dismisses
 * the dialog and maps the reply's state to a toast. On success it saves the returned account
 * fields into the stored profile and registers push and analytics identity. It then starts
 * DeviceRegisterTask when a push token exists, broadcasts the logged-in action and finishes the
 * activity with RESULT_OK.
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
import com.pelnotia.android.utils.PasswordHasher;
import com.pelnotia.android.utils.StringUtils;
import com.tencent.android.tpush.XGPushManager;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class LoginTask extends AsyncTask<String, Integer, String>
{
	final LoginActivity activity;

	LoginTask(LoginActivity a)
	{
		activity = a;
	}

	@Override
	protected String doInBackground(String... params)
	{
		return requestLogin(params);
	}

	@Override
	protected void onPostExecute(String result)
	{
		handleLoginResult(result);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		// initProgressDialog must run before mDialog is used. handleLoginResult dismisses the same
		// dialog.
		activity.initProgressDialog();
		activity.mDialog.setMessage(activity.getString(R.string.login_loading));
		activity.mDialog.show();
	}

	protected void handleLoginResult(String result)
	{
		super.onPostExecute(result);

		activity.dismissProgressDialog();
		// An empty reply means the request failed, so this shows the server-failure toast rather
		// than the parse-error one.
		if (StringUtils.isEmpty(result))
			Toast.makeText(activity, R.string.comm_server_failed, Toast.LENGTH_SHORT).show();
		else
		{
			try
			{
				JSONObject newRes = new JSONObject(result);
				String state = newRes.getString("state");
				// The state string is first mapped to a code: "ok" gives 0, "nouser" 1 and
				// "wrongpass" 2. Any other state keeps -1, matches no case below and falls through
				// to the parse-error toast.
				int id = -1;
				switch (state)
				{
				case "ok":
					id = 0;
					break;
				case "nouser":
					id = 1;
					break;
				case "wrongpass":
					id = 2;
					break;
				}
				switch (id)
				{
				case 0:
					// 保存用户的账号信息
					UserProfile profile = new AccountManager(activity).loadProfile();
					if (newRes.has("register_time"))
						profile.setRegTime(newRes.getString("register_time"));
					if (newRes.has("nick"))
						profile.setNick(newRes.getString("nick"));
					// userid and x-prayer-http-key are read with getLong/getString, so a success
					// reply missing either one throws before saveToPrefs runs, and the catch ends
					// in the parse-error toast. The other fields are optional and are set only
					// when present.
					profile.setUserId(newRes.getLong("userid"));
					if (newRes.has("header"))
						profile.setHeader(newRes.getString("header"));
					profile.setHttpToken(newRes.getString("x-prayer-http-key"));
					if (newRes.has("mobile"))
						profile.setPhone(newRes.getString("mobile"));
					profile.saveToPrefs(activity);
					Context ac = activity.getApplicationContext();
					// Push registration uses the user id read back from a freshly loaded profile,
					// that is, the value saved just above, as a decimal string.
					XGPushManager.registerPush(ac, "" + new AccountManager(ac).loadProfile().getUserId());
					// 登录后向服务器传输token
					if (activity.deviceInfo.getToken() != null)
					{
						// The activity is passed both as the LoginActivity and as the Context for
						// the request. Registration runs on the thread pool and its reply is only
						// logged.
						DeviceRegisterTask deviceRegisterTask = new DeviceRegisterTask(activity, activity,
								activity.deviceInfo.getToken());
						deviceRegisterTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					}
					Toast.makeText(activity, R.string.login_ok, Toast.LENGTH_SHORT).show();
					//诸葛IO登陆用户身份标识
					JSONObject json = profile.toJson();
					try
					{
						json.put("login_type", "phone");
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
					}
					// The analytics identity is the user id as a string, with the profile JSON
					// tagged login_type "phone". A failed put is printed, and identify still runs.
					ZhugeSDK.getInstance().identify(activity.getApplicationContext(),
							String.valueOf(profile.getUserId()), json);
					
					// 登录成功统计
					JSONObject loginStat = new JSONObject();
					try
					{
						loginStat.put("channel", "phone");
						loginStat.put("status", "success");
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
					}
					activity.zhuGeTrack("login", loginStat);
					
					// RESULT_OK reports success to the caller that started this activity for a
					// result. The broadcast announces the login to any receiver of this action
					// before the activity closes.
					activity.setResult(Activity.RESULT_OK);
					Intent i=new Intent("com.pelnotia.android.user_logined");
					activity.sendBroadcast(i);
					activity.finish();
					return;
				case 1:
					Toast.makeText(activity, R.string.login_no_user, Toast.LENGTH_SHORT).show();
					return;
				case 2:
					Toast.makeText(activity, R.string.login_wrong_pass, Toast.LENGTH_SHORT).show();
					return;
				}
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
			// Reached only when no case returned: an unknown state, or an exception while parsing
			// the reply or applying it.
			Toast.makeText(activity, R.string.comm_err_parse, Toast.LENGTH_SHORT).show();
		}
	}

	protected String requestLogin(String... params)
	{
		List<NameValuePair> nvps = new ArrayList<>();
		nvps.add(new BasicNameValuePair("mobile", activity.phone));
		// The password is sent through PasswordHasher.hash. The phone and password come from
		// activity fields that must be filled before the task is executed.
		nvps.add(new BasicNameValuePair("password", PasswordHasher.hash(activity.password)));
		nvps.add(new BasicNameValuePair("deviceID", new DeviceInfo(activity).getDeviceId()));
		String res = HttpUtils.httpPostPlain(activity, "https://www.backend.example/account/p-login.do", nvps);
		return res;
	}
}
