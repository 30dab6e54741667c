/*
 * Fetches the temple and buddha detail on a worker thread while a progress dialog shows. Back on
 * the main thread, it appends each priest to priestList, and each schedule day to scheduleList as
 * a pair of its date and its whole JSON text, then calls setupSchedules. Empty results, a state
 * other than ok, and parse errors each end in a toast instead.
 */
package com.pelnotia.android;

import android.os.AsyncTask;
import android.util.Pair;
import android.widget.Toast;

import com.pelnotia.android.net.HttpUtils;
import com.pelnotia.android.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the priest items with their prices and the schedule days with their free counts, then
 * lets the activity build its dialog and date picker.
 */
class LoadDetailTask extends AsyncTask<String, Integer, String> {

	final PersonalWorhipActivity activity;

	LoadDetailTask(PersonalWorhipActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog is created before it is used here and dismissed first thing in onPostExecute.
		activity.initProgressDialog();
		activity.progressDialog.setMessage(activity.getString(R.string.data_loading));
		activity.progressDialog.show();
	}

	@Override
	protected String doInBackground(String... args) {
		return HttpUtils.httpGet(activity,
				"http://www.worship-service.example/shangxiang/personalDetail.do?templeID="
						+ activity.templeId + "&buddhaID=" + activity.buddhaId);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		activity.dismissProgressDialog();
		// An empty result is taken as a broken network, with its own message.
		if (StringUtils.isEmpty(result)) {
			Toast.makeText(activity, R.string.network_broken, Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			JSONObject json = new JSONObject(result);
			// A state other than ok, or any exception while parsing, falls through to the
			// fail_for_net toast below.
			if (json.getString("state").equals("ok")) {
				JSONObject data = json.getJSONObject("data");
				JSONArray priests = data.getJSONArray("priest_list");
				for (int i = 0; i < priests.length(); i++) {
					// Lists are appended to without being cleared first.
					activity.priestList.add(new PriceItem(priests.getJSONObject(i)));
				}
				// Kept as the server gives them, in ascending date order.
				JSONArray days = data.getJSONArray("schedule_list");
				for (int i = 0; i < days.length(); i++) {
					JSONObject day = days.getJSONObject(i);
					// The date string is the key that DatePickedListener compares against; the
					// second half keeps the whole day object as text.
					activity.scheduleList.add(new Pair(day.getString("date"), day.toString()));
				}
				activity.setupSchedules();
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Toast.makeText(activity, R.string.fail_for_net, Toast.LENGTH_SHORT).show();
	}
}
