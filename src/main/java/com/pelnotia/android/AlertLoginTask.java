/*
 * Logs a user in with the mobile number and password held by the login screen. onPreExecute shows
 * a progress dialog, and doInBackground posts the form and returns the raw reply.
 * handleLoginResult dismisses the dialog and turns the reply's "state" into a feedback code. On
 * success it updates and saves the stored profile, registers for push, registers the device token
 * when one exists, identifies the user to analytics, broadcasts the login and finishes the screen
 * with RESULT_OK. Every other outcome only shows a toast and leaves the screen open.
 */
package com.pelnotia.android;

import android.app.Activity;
import android.app.NotificationManager;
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

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class AlertLoginTask extends
        AsyncTask<String, Void, String> {

    /**
     * The owning login screen supplies mobile, password, deviceInfo and the progress dialog used
     * here.
     */
    final AlertLogin activity;

    AlertLoginTask(AlertLogin activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params) {
        return requestLogin(params);
    }

    @Override
    protected void onPostExecute(String resp) {
        handleLoginResult(resp);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // This runs on the UI thread before the request starts. The loading dialog shown here is
        // dismissed by handleLoginResult on every outcome, including failures.
        activity.initProgressDialog();
        activity.mDialog.setMessage(activity.getString(R.string.register_loading));
        activity.mDialog.show();
    }

    /**
     * This runs on the UI thread with the raw reply, and a null or empty reply is treated as a
     * network failure.
     */
    protected void handleLoginResult(String result) {
        super.onPostExecute(result);
        activity.dismissProgressDialog();
        // -1 is the fallback code. Any state other than the three known ones reaches the default
        // branch, so a reply with state "locked" stays -1 and shows the generic login error.
        int feedbackCode = -1;
        if (StringUtils.isEmpty(result)) {
            Toast.makeText(this.activity, R.string.network_fail, Toast.LENGTH_SHORT)
                    .show();
        } else {
            try {
                JSONObject json = new JSONObject(result);
                // A missing "state" key makes getString throw, and the catch below shows the
                // generic login error.
                String state = json.getString("state");
                switch (state) {
                    case "nouser":
                        feedbackCode = 1;
                        break;
                    case "wrongpass":
                        feedbackCode = 2;
                        break;
                    case "ok":
                        feedbackCode = 0;
                        break;
                }
                switch (feedbackCode) {
                    case 0:// login success
                        // The stored profile is loaded so that optional fields missing from the
                        // reply keep their saved values. "userid" and "x-prayer-http-key" are
                        // required: if either is absent, getLong or getString throws before
                        // saveToPrefs, and nothing is saved.
                        AccountManager am = new AccountManager(activity);
                        UserProfile profile = am.loadProfile();
                        if (json.has("register_time")) {
                            profile.setRegTime(json.getString("register_time"));
                        }
                        if (json.has("nick")) {
                            profile.setNick(json.getString("nick"));
                        }
                        profile.setUserId(json.getLong("userid"));
                        if (json.has("header")) {
                            profile.setHeader(json.getString("header"));
                        }
                        profile.setHttpToken(json
                                .getString("x-prayer-http-key"));
                        if (json.has("mobile")) {
                            profile.setPhone(json.getString("mobile"));
                        }
                        // The profile must be saved first, because the push registration below
                        // reads the user id back through a fresh AccountManager.
                        profile.saveToPrefs(activity);

                        Context appContext = activity.getApplicationContext();
                        // The push account is the user id as a decimal string; user id 42
                        // registers as "42".
                        XGPushManager.registerPush(appContext, ""
                                + new AccountManager(appContext).loadProfile()
                                .getUserId());
                        // Device registration starts only when a token exists. It runs on the
                        // thread pool executor so it does not wait behind other tasks on the
                        // default serial executor.
                        if (activity.deviceInfo.getToken() != null) {
                            new AlertLoginDeviceRegisterTask(activity,
                                    activity, activity.deviceInfo.getToken())
                                    .executeOnExecutor(
                                            AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                        }

                        Toast.makeText(this.activity, R.string.login_success,
                                Toast.LENGTH_SHORT).show();
                        JSONObject userInfo = profile.toJson();
                        // Failing to add login_type is only logged, and identify still runs with
                        // the rest of the profile JSON.
                        try {
                            userInfo.put("login_type", "phone");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ZhugeSDK.getInstance().identify(
                                activity.getApplicationContext(),
                                String.valueOf(profile.getUserId()), userInfo);
                        ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(366);
                        // RESULT_OK reports success to the caller. The broadcast lets any receiver
                        // of the user_logined action react before this screen finishes.
                        activity.setResult(Activity.RESULT_OK);
                        final Intent intent = new Intent(
                                "com.pelnotia.android.user_logined");
                        activity.sendBroadcast(intent);
                        activity.finish();
                        break;
                    case 1:// no such user
                        Toast.makeText(this.activity, R.string.nouser,
                                Toast.LENGTH_SHORT).show();
                        break;
                    case 2:// wrong password
                        Toast.makeText(this.activity, R.string.wrong_password,
                                Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(this.activity, R.string.login_wrong,
                                Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Any parse or missing-field exception, including one thrown in the success path,
                // ends here and shows the generic login error.
                e.printStackTrace();
                Toast.makeText(this.activity, R.string.login_wrong,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * This runs on a background thread. It returns the raw body from HttpUtils.httpPostPlain, and
     * handleLoginResult treats a null or empty body as a network failure.
     */
    protected String requestLogin(String... params) {
        String url = "https://www.temple-service.example/account/p-login.do";

        List pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("mobile", this.activity.mobile));
        // The password is not sent as typed: it goes through PasswordHasher.md5 first.
        pairs.add(new BasicNameValuePair("password",
                PasswordHasher.md5(this.activity.password)));
        pairs.add(new BasicNameValuePair("deviceID", new DeviceInfo(activity)
                .getDeviceId()));
        String rst = HttpUtils.httpPostPlain(activity, url, pairs);
        return rst;
    }
}
