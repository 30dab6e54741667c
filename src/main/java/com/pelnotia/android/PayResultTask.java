/*
 * Asks the server for a payment result and, on success, moves to the next screen. The URL is the
 * first execute() argument, passed by TrackingActivity.displayResult, and the POST body carries
 * the activity's orderID. On an "ok" state the reply's "data" is added to the caller's Intent and
 * that Intent is started. The paying activity then finishes with RESULT_OK. Otherwise a toast
 * reports a network or parse failure.
 */
package com.pelnotia.android;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.pelnotia.android.net.HttpUtils;
import com.pelnotia.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class PayResultTask extends
		AsyncTask<String, Void, String> {

	final TrackingActivity payActivity;
	
	/**
	 * The caller's Intent for the next screen; this task adds only the "data" extra.
	 */
	Intent intent;

	public PayResultTask(TrackingActivity trackingActivity, Intent intent) {
		this.payActivity = trackingActivity;
		this.intent = intent;
	}

	@Override
	protected String doInBackground(String... params) {
		return requestPayResult(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		this.payActivity.initProgressDialog();
		this.payActivity.mDialog.setMessage(this.payActivity.getString(R.string.loading_info));
		this.payActivity.mDialog.show();
	}

	protected void handleResult(String result) {
		super.onPostExecute(result);
		this.payActivity.dismissProgressDialog();
		if (StringUtils.isEmpty(result)) {
			Toast.makeText(this.payActivity, R.string.network_connect_failed,
					Toast.LENGTH_SHORT).show();
		} else {
			try {
				JSONObject obj = new JSONObject(result);
				String status = obj.getString("state");
				if (status.equals("ok")) {
					this.intent.putExtra("data", obj.getJSONObject("data").toString());
					this.payActivity.startActivity(this.intent);
					// setResult comes before finish so the result reaches the activity that
					// started this one.
					this.payActivity.setResult(Activity.RESULT_OK);
					this.payActivity.finish();
				} else {
					Toast.makeText(this.payActivity, R.string.comm_err_parse,
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this.payActivity, R.string.comm_err_parse,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	protected String requestPayResult(String... params) {
		List postParams = new ArrayList<BasicNameValuePair>();
		postParams.add(new BasicNameValuePair("orderID", this.payActivity.orderID));

		String strResp = HttpUtils.httpPost(this.payActivity,
				params[0], postParams);
		return strResp;
	}
}
