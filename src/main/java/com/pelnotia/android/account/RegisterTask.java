/*
 * Submits registration or phone binding in the background and closes RegActivity on success.
 * onPreExecute shows the loading dialog. doInBackground posts mobile, code, device ID and password
 * to the register or bind endpoint, chosen by isBind. onPostExecute dismisses the dialog and
 * parses the reply. On a "state" of "ok" it records a success event, returns the phone and
 * password as RESULT_OK data and finishes; otherwise it shows a toast.
 */
package com.pelnotia.android.account;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.pelnotia.android.R;
import com.pelnotia.android.device.DeviceInfo;
import com.pelnotia.android.net.HttpUtils;
import com.pelnotia.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/** Register task */
class RegisterTask extends AsyncTask<String, Integer, String>{

    final RegActivity activity;

    /** Constructor */
    RegisterTask(RegActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params) {
        // submitRegistration reads everything from the activity fields that RegisterClickListener
        // filled in before starting the task.
        return submitRegistration(params);
    }

    @Override
    protected void onPostExecute(String result) {
        handleRegisterResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.initProgressDialog();
        activity.mDialog.setMessage(activity.getString(R.string.loading));
        activity.mDialog.show();
    }

    /**
     * handle register result
     */
    protected void handleRegisterResult(String result) {
        // Runs on the UI thread, so toasts, setResult and finish are done here.
        super.onPostExecute(result);

        activity.dismissProgressDialog();

        // An empty reply shows please_try_again without any parsing.
        if (!StringUtils.isEmpty(result)) {
            try {
                JSONObject jsonObj = new JSONObject(result);
                if (jsonObj.getString("state").equals("ok")) {
                    Intent data = new Intent();
                    // These extras reach the caller's onActivityResult together with RESULT_OK,
                    // and they are the same in both modes.
                    data.putExtra("phone", activity.mobile);
                    data.putExtra("password", activity.passwordText);
                    // 绑定
                    if (activity.isBind) {
                        Toast.makeText(activity, "绑定成功!",
                                Toast.LENGTH_SHORT).show();

                        // zhuge track
                        JSONObject regStat = new JSONObject();
                        try {
                            regStat.put("status", "success");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        activity.zhuGeTrack("bind", regStat);
                    } else {
                        JSONObject regStat = new JSONObject();
                        try {
                            regStat.put("status", "success");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        activity.zhuGeTrack("reg", regStat);
                    }
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                } else {
                    // When the state is not "ok", the server's "msg" is shown. A JSON parse error
                    // shows please_try_again.
                    Toast.makeText(activity,
                            jsonObj.optString("msg"), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(activity, R.string.please_try_again, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, R.string.please_try_again,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /** submit registration info */
    protected String submitRegistration(String...parms){
            // begin submit
            List<NameValuePair> pairs = new ArrayList<NameValuePair>();
            // The values come from the activity fields. A new DeviceInfo is built on each call to
            // read the device ID.
            pairs.add(new BasicNameValuePair("mobile", activity.mobile));
            pairs.add(new BasicNameValuePair("code", activity.codeText));
            pairs.add(new BasicNameValuePair("deviceID",
                    new DeviceInfo(activity).getDeviceId()));
            pairs.add(new BasicNameValuePair("password",
                    activity.passwordText));
            String url = "https://www.prayer-service.example/account";
            // isBind appends the bind path, otherwise the register path, to the same account base
            // URL. The parameters are identical in both cases.
            if (activity.isBind) {
                url += "/p-bind-done.do";
            } else {
                url += "/p-register-done.do";
            }

            // The response body, or whatever httpPost returns on failure, goes to onPostExecute as
            // the result.
            return HttpUtils
                        .httpPost(activity, url,
                                pairs);
    }

}
