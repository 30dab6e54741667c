/*
 * Sends the reset request for ResetPwdActivity in the background, posting the mobile, verification
 * code, new password and device ID. A progress dialog covers the request and is dismissed when the
 * result arrives. On an "ok" state it shows a success toast and closes the activity; on any other
 * state it shows the server's msg if one is present.
 */
package com.pelnotia.android.account;

import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import com.pelnotia.android.R;
import com.pelnotia.android.device.DeviceInfo;
import com.pelnotia.android.net.HttpUtils;
import com.pelnotia.android.utils.StringUtils;

class ResetPwdTask extends AsyncTask<String, Void, String> {
	final ResetPwdActivity activity;
	
	ResetPwdTask( ResetPwdActivity resetPwdActivity ) {
		this.activity = resetPwdActivity;
	}

	@Override
	protected String doInBackground(String... params) {
		return this.requestResetPassword(params);
	}

	@Override
	protected void onPostExecute(String result) {
		this.handleResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		this.activity.initProgressDialog();
		this.activity.mDialog.setMessage(this.activity.getString(R.string.processing));
		this.activity.mDialog.show();
	}

	protected void handleResult(String result) {
		super.onPostExecute(result);
		this.activity.dismissProgressDialog();
		if (!StringUtils.isEmpty(result)) {
			try {
				JSONObject resp = new JSONObject(result);
				// getString throws if state is missing, which lands in the catch block and ends
				// with no toast.
				String state = resp.getString("state");
				if (state.equals("ok")) {
					Toast.makeText(
							this.activity,
							R.string.reset_password_ok,
							Toast.LENGTH_SHORT).show();
					this.activity.finish();
				} else {
					// Without a msg field, a non-ok reply gives no feedback beyond the dismissed
					// dialog.
					if (resp.has("msg")) {
						String msg = resp.getString("msg");
						Toast.makeText(this.activity, msg, Toast.LENGTH_SHORT)
								.show();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(this.activity, R.string.net_error,Toast.LENGTH_SHORT).show();
		}
	}

	protected String requestResetPassword(String... params) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		// mobile is the value stored when the code was requested, not one re-read from the field
		// at submit time.
		pairs.add(new BasicNameValuePair("mobile", this.activity.mobile));
		pairs.add(new BasicNameValuePair("code", this.activity.code));
		pairs.add(new BasicNameValuePair("password", this.activity.password));
		// DeviceInfo is built here, on the background thread, for each request.
		pairs.add(new BasicNameValuePair("deviceID", (new DeviceInfo(activity))
				.getDeviceId()));
		String result = HttpUtils.httpPost(this.activity, "https://www.app-server.example/account/p-resetpwd-done.do", pairs);
		return result;
	}
}
