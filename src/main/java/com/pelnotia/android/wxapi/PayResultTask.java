/*
 * Confirms a finished payment with the server off the main thread, then routes the user on.
 * onPreExecute shows the activity's progress dialog, and doInBackground posts the order id and
 * returns the raw reply. onPostExecute hands that reply to handleResult, which dismisses the
 * dialog, opens the target screen when the reply's state is ok, and finishes the activity in every
 * case.
 */
package com.pelnotia.android.wxapi;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.pelnotia.android.R;
import com.pelnotia.android.net.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class PayResultTask extends AsyncTask<String, Object, String> {
	String orderId;
	String clazz;

	final WXPayEntryActivity activity;

	@Override
	protected String doInBackground(String... arg0) {

		return requestPayResult(arg0);
	}

	@Override
	protected void onPostExecute(String result) {

		handleResult(result);
	}

	public PayResultTask(WXPayEntryActivity _act, String _orderID, String _class) {
		super();
		activity = _act;
		orderId = _orderID;
		clazz = _class;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.initProgressDialog();
		activity.mDialog.setMessage(activity.getString(R.string.removing_checkout));
		activity.mDialog.show();
	}

	protected void handleResult(String result) {
		super.onPostExecute(result);
		activity.dismissProgressDialog();
		try {
			JSONObject json = new JSONObject(result);
			String state = json.getString("state");
			if (state.equals("ok")) {
				Intent intent = new Intent();
				intent.putExtra("succ", true);
				intent.putExtra("status", "ok");
				intent.putExtra("orderID", orderId);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				Log.d("WXPay", "clazz : " + clazz);
				// The target is the package name, a dot and clazz, so clazz must be a class name
				// relative to the package.
				intent.setClassName(activity.getPackageName(),
						(activity.getPackageName() + "." + clazz));

				activity.startActivity(intent);

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on success, on a non-ok state and on a parse failure alike, so the payment
			// screen closes after every reply.
			activity.finish();
		}
	}

	protected String requestPayResult(String... arg0) {
		// The arguments are unused; only the order id from the constructor is sent, as payOrderID.
		List<NameValuePair> requestList = new ArrayList<NameValuePair>();
		requestList.add(new BasicNameValuePair("payOrderID", orderId));
		String resultString = HttpUtils.httpPost(activity,
				"https://api.example/tenpay/payResult.do", requestList);
		return resultString;
	}

}
