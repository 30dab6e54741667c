/*
 * onPreExecute reads the form on the UI thread and shows the progress dialog. doInBackground posts
 * the order, and onPostExecute either shows a toast for the error or opens ShangXiangOrder with
 * the order ID and the details, then finishes the form. The fields hold the values read before the
 * post, so the order screen gets the same data the server got.
 */
package com.pelnotia.android;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Pair;
import android.widget.Toast;

import com.pelnotia.android.net.HttpUtils;
import com.pelnotia.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Places the personal worship order (the name is the task's argument) and opens the order to
 * confirm and pay.
 */
class PersonalWorhipOrderTask extends AsyncTask<String, Void, String> {
	final PersonalWorhipActivity activity;
	String name;
	String vow;
	PriceItem item;
	String time;

	PersonalWorhipOrderTask(PersonalWorhipActivity activity) {
		this.activity = activity;
	}

	/** Runs on the UI thread, so the form is read here. */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		vow = activity.wishEdit.getText().toString();
		// priestIndex and scheduleIndex must be valid list positions; SubmitClickListener rejects
		// -1 before it starts this task.
		item = (PriceItem) activity.priestList.get(activity.priestIndex);
		// Only the pair's first value is sent as the time.
		time = (String) ((Pair) activity.scheduleList.get(activity.scheduleIndex)).first;
		activity.initProgressDialog();
		activity.progressDialog.setMessage(activity.getString(R.string.noti_submit_answer));
		activity.progressDialog.show();
	}

	@Override
	protected String doInBackground(String... args) {
		name = args[0];
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("templeID", String.valueOf(activity.templeId)));
		params.add(new BasicNameValuePair("buddhaID", String.valueOf(activity.buddhaId)));
		// Always sent as "0".
		params.add(new BasicNameValuePair("groupID", "0"));
		params.add(new BasicNameValuePair("vow", vow));
		params.add(new BasicNameValuePair("title", item.title));
		params.add(new BasicNameValuePair("time", time));
		try {
			// Name, province, city and the phone value are packed into one JSON string in the data
			// parameter.
			JSONObject data = new JSONObject();
			data.put("name", name);
			data.put("province", activity.provinceName);
			data.put("city", activity.cityName);
			data.put("address", activity.phoneValue);
			params.add(new BasicNameValuePair("data", data.toString()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return HttpUtils.httpPost(activity, "http://www.service.example/shangxiang/newOrder.do", params);
	}

	@Override
	protected void onPostExecute(String s) {
		super.onPostExecute(s);
		// Dismissed before any branch, so no return path leaves the dialog up.
		activity.dismissProgressDialog();
		// A null or empty reply is treated as a network failure.
		if (StringUtils.isEmpty(s)) {
			Toast.makeText(activity, R.string.noti_network_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			JSONObject result = new JSONObject(s);
			// Any state other than "ok" shows the server's msg, or the invalid-result text when
			// msg is absent. A missing state key throws and falls to the catch below.
			if (!result.getString("state").equals("ok")) {
				Toast.makeText(activity, result.optString("msg", activity.getString(R.string.noti_invalid_result)),
						Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent = new Intent(activity, ShangXiangOrder.class);
			// The order ID is read as a long and passed on as a string.
			intent.putExtra("orderID", String.valueOf(result.getJSONObject("data").getLong("orderID")));
			intent.putExtra("price", item.price);
			intent.putExtra("name", name);
			intent.putExtra("province", activity.provinceName);
			intent.putExtra("city", activity.cityName);
			intent.putExtra("templeName", activity.templeName);
			intent.putExtra("buddhaName", activity.buddhaName);
			intent.putExtra("title", item.title);
			intent.putExtra("time", time);
			intent.putExtra("vow", vow);
			activity.startActivity(intent);
			// Finishing removes the form from the back stack, so going back from the order screen
			// does not return to it.
			activity.finish();
		} catch (Exception e) {
			// A malformed reply or a missing data or orderID field ends here with the
			// invalid-result toast.
			e.printStackTrace();
			Toast.makeText(activity, R.string.noti_invalid_result, Toast.LENGTH_SHORT).show();
		}
	}
}
