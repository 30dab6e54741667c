/*
 * Exchanges the WeChat authorization code held in chooser.wxCode for an account session with the
 * backend, for LoginChooser. onPreExecute shows the progress dialog, and requestWeixinLogin posts
 * the code and device id. On state "ok", handleResult saves the returned account fields into the
 * stored profile and registers push with the user id. It then starts ChooserDeviceRegisterTask
 * when a push token exists, identifies the user to analytics with login_type "weixin", broadcasts
 * the logged-in action and finishes the chooser with RESULT_OK.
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

class WeixinLoginTask extends AsyncTask<String, Integer, String> {
    final LoginChooser chooser;

    WeixinLoginTask(LoginChooser c) {
        chooser = c;
    }

    @Override
    protected String doInBackground(String... params) {
        return requestWeixinLogin(params);
    }

    @Override
    protected void onPostExecute(String result) {
        handleResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is created here and dismissed first thing in handleResult, whatever the
        // outcome.
        chooser.initProgressDialog();
        chooser.mDialog.setMessage(chooser.getString(R.string.third_login_loading));
        chooser.mDialog.show();
    }

    protected void handleResult(String result) {
        super.onPostExecute(result);

        chooser.dismissProgressDialog();
        // Only an empty reply shows the parse-error toast. A non-ok state, or an exception while
        // parsing or saving, ends with only a printed stack trace and leaves the chooser open.
        if (!StringUtils.isEmpty(result))
            try {
                JSONObject newRes = new JSONObject(result);
                // The has check stops a missing state key from throwing. compareTo == 0 requires
                // exactly "ok", so "OK" counts as a failure.
                if (newRes.has("state") && newRes.getString("state").compareTo("ok") == 0) {
                    // 保存用户的账号信息
                    UserProfile profile = new AccountManager(chooser).loadProfile();
                    if (newRes.has("register_time"))
                        profile.setRegTime(newRes.getString("register_time"));
                    if (newRes.has("nick"))
                        profile.setNick(newRes.getString("nick"));
                    // userid and x-prayer-http-key must be present. A missing one throws before
                    // saveToPrefs runs, and the catch below ends the method silently.
                    profile.setUserId(newRes.getLong("userid"));
                    if (newRes.has("header"))
                        profile.setHeader(newRes.getString("header"));
                    profile.setHttpToken(newRes.getString("x-prayer-http-key"));
                    if (newRes.has("mobile"))
                        profile.setPhone(newRes.getString("mobile"));
                    profile.saveToPrefs(chooser);
                    Context ac = chooser.getApplicationContext();
                    // The push alias is the user id read back from a freshly loaded profile, as a
                    // decimal string.
                    XGPushManager.registerPush(ac, "" + new AccountManager(ac).loadProfile().getUserId());
                    // 登录后向服务器传输token
                    if (chooser.deviceInfo.getToken() != null) {
                        // Registration runs on the thread pool and reports nothing back. It is
                        // skipped when the chooser's deviceInfo has no push token.
                        ChooserDeviceRegisterTask deviceRegisterTask = new ChooserDeviceRegisterTask(chooser, chooser,
                                chooser.deviceInfo.getToken());
                        deviceRegisterTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                    //诸葛IO登陆用户身份标识
					JSONObject json = profile.toJson();
					try
					{
						json.put("login_type", "weixin");
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
					}
					ZhugeSDK.getInstance().identify(chooser.getApplicationContext(),
							String.valueOf(profile.getUserId()), json);

                    Toast.makeText(chooser, R.string.login_ok, Toast.LENGTH_SHORT).show();
                    // RESULT_OK tells the caller that started the chooser for a result that login
                    // succeeded. The broadcast reaches any receiver of this action before finish.
                    chooser.setResult(Activity.RESULT_OK);
                    Intent i=new Intent("com.pelnotia.android.user_logined");
                    chooser.sendBroadcast(i);
                    chooser.finish();
                    return;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        else
            Toast.makeText(chooser, R.string.comm_err_parse, Toast.LENGTH_SHORT).show();
    }

    protected String requestWeixinLogin(String... params) {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();

        // The code is read from chooser.wxCode when the background work runs, so it has to be set
        // before execute. Params passed to execute are ignored.
        nvps.add(new BasicNameValuePair("code", chooser.wxCode));
        nvps.add(new BasicNameValuePair("deviceID", new DeviceInfo(chooser).getDeviceId()));
        String url = "https://www.backend.example/wx/sso/login.do";
        return HttpUtils.httpPost(chooser, url, nvps);
    }
}
