/*
 * Requests a verification code for RegActivity's mobile number, posting to the bind endpoint when
 * isBind is set and to the register endpoint otherwise. A progress dialog is shown in onPreExecute
 * and dismissed when the result arrives on the UI thread. On an "ok" state it resets the countdown
 * to 60 seconds and starts a new Timer that drives CountdownTimerTask once per second.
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

class RegCodeTask extends AsyncTask<String, Void, String> {
	
	final RegActivity activity;
	
	RegCodeTask( RegActivity regActivity ) {
		this.activity = regActivity;
	}

	@Override
	protected String doInBackground(String... params) {
		return this.requestBindOrRegister(params);
	}

	@Override
	protected void onPostExecute(String result) {
		this.handleResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		this.activity.initProgressDialog();
		this.activity.mDialog.setMessage(activity.getString(R.string.sending));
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
					// Reset before scheduling so that the new countdown starts from a full 60.
					this.activity.countdownSeconds = 60;
					if (this.activity.countdownTimer != null) {
						// An earlier countdown stops before a fresh Timer thread is created.
						this.activity.countdownTimer.cancel();
					}
					this.activity.countdownTimer = new Timer();
					CountdownTimerTask countdownTask = new CountdownTimerTask(this.activity);
					// Zero delay and a 1000 ms fixed-rate period: the first tick fires at once,
					// then one follows each second.
					this.activity.countdownTimer.scheduleAtFixedRate(countdownTask,
							0, 1000);

					return;
				} else if (state.equals("failed")) {
					String msg = resp.getString("msg");
					Toast.makeText(this.activity, msg, Toast.LENGTH_SHORT).show();
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Reached for any other state or a parse error; a null or empty result instead shows
			// the network error toast.
			Toast.makeText(this.activity, R.string.send_failed, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this.activity, R.string.net_error, Toast.LENGTH_SHORT).show();
		}
	}

	protected String requestBindOrRegister(String... params) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("mobile", this.activity.mobile));
		String result;
		if(this.activity.isBind)
		    result = HttpUtils.httpPost(this.activity, "https://www.app-server.example/account/p-bind.do", pairs);
		else
			result = HttpUtils.httpPost(this.activity, "https://www.app-server.example/account/p-register.do", pairs);
		return result;
	}
}
