/*
 * Fetches details for the activity's templeId and buddhaId while the activity's loading dialog is
 * shown. onPreExecute creates and shows the dialog, and doInBackground performs the HTTP GET.
 * handleDetailResult, on the UI thread, then dismisses the dialog and either passes the "data"
 * object to showBuddha or restores the bottom bar with an error toast.
 */
package com.pelnotia.android;

import android.os.AsyncTask;
import android.widget.Toast;

import com.pelnotia.android.net.HttpUtils;
import com.pelnotia.android.utils.StringUtils;

import org.json.JSONObject;

class BuddhaDetailTask extends AsyncTask<String, Integer, String> {

	final WorshipActivity activity;

	BuddhaDetailTask(WorshipActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.initProgressDialog();
		activity.mDialog.setMessage(activity.getString(R.string.request));
		activity.mDialog.show();
	}

	protected String fetchBuddhaDetail(String... args) {
		String url = "http://www.worship-service.example/shangxiang/buddhaDetail.do?templeID="
				+ activity.templeId + "&buddhaID=" + activity.buddhaId;

		String result = HttpUtils.httpGet(activity, url);

		return result;
	}

	@Override
	protected String doInBackground(String... params) {
		return fetchBuddhaDetail(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleDetailResult(result);
	}

	protected void handleDetailResult(String result) {
		super.onPostExecute(result);

		activity.dismissProgressDialog();

		// An empty body is treated as a lost connection and returns before any parsing.
		if (StringUtils.isEmpty(result)) {
			activity.setBottomBarVisible(true);
			Toast.makeText(activity, R.string.network_broken, Toast.LENGTH_SHORT)
					.show();
			return;
		}

		try {
			JSONObject object = new JSONObject(result);

			if (object.getString("state").equals("ok")) {
				activity.showBuddha(object.getJSONObject("data"));
				return;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reached when state is not "ok", when a key is missing or when anything in the try block
		// throws. Each of these paths shows the bottom bar and the same fail_for_net toast.
		activity.setBottomBarVisible(true);

		Toast.makeText(activity, R.string.fail_for_net, Toast.LENGTH_SHORT)
				.show();
	}
}
