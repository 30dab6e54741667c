/*
 * Requests a password reset code for ResetPwdActivity's mobile number and, once the server replies
 * "ok", starts the resend countdown. It shows a progress dialog in onPreExecute, posts the number
 * in the background and handles the reply on the UI thread. Each successful send resets
 * countdownSeconds to 60 and schedules a CountdownTask on a new Timer.
 */
package com.pelnotia.android.account;

import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import com.pelnotia.android.R;
import com.pelnotia.android.net.HttpUtils;
import com.pelnotia.android.utils.StringUtils;

class SendResetCodeTask extends AsyncTask<String, Void, String> {
	
	final ResetPwdActivity activity;
	
	SendResetCodeTask( ResetPwdActivity resetPwdActivity ) {
		
		this.activity = resetPwdActivity;
		
	}

	@Override
	protected String doInBackground(String... params) {
		return this.requestResetCode(params);
	}

	@Override
	protected void onPostExecute(String result) {
		this.handleResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		this.activity.initProgressDialog();
		this.activity.mDialog.setMessage(this.activity.getString(R.string.sending));
		this.activity.mDialog.show();
	}

	protected void handleResult(String result) {
		super.onPostExecute(result);
		this.activity.dismissProgressDialog();
		
		if (!StringUtils.isEmpty(result)) {
			try {
				JSONObject resp = new JSONObject(result);
				String state = resp.getString("state");
				if (state.equals("ok")) {
					// Reset first so the new countdown starts from 60 rather than from where an
					// earlier one stopped.
					this.activity.countdownSeconds = 60;
					if (this.activity.countdownTimer != null) {
						// An earlier countdown stops before a fresh Timer thread is created.
						this.activity.countdownTimer.cancel();
					}
					this.activity.countdownTimer = new Timer();
					CountdownTask countdownTask = new CountdownTask(
							this.activity);
					// First tick at once, then one every 1000 ms; CountdownUpdater cancels the
					// timer once the count reaches zero.
					this.activity.countdownTimer.scheduleAtFixedRate(
							countdownTask, 0, 1000);
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Any state other than "ok", or a reply that fails to parse, ends here; the server's
			// msg text is not shown on this path.
			Toast.makeText(this.activity, R.string.send_failed,
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this.activity, R.string.net_error,
					Toast.LENGTH_SHORT).show();
		}
	}

	protected String requestResetCode(String... params) {

		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		
		pairs.add(new BasicNameValuePair("mobile", this.activity.mobile));
		String result = HttpUtils.httpPost(this.activity, "https://www.app-server.example/account/p-resetpwd.do", pairs);
		
		return result;
	}
}
