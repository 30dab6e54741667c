/*
 * Fetches share text and links while the activity's loading dialog is shown, then opens a
 * ShareDialog at the bottom of the screen. onPreExecute creates and shows the dialog, and
 * doInBackground performs the GET. handleShareResult, on the UI thread, dismisses the dialog
 * before it reads the reply.
 */
package com.pelnotia.android;

import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.Toast;

import com.pelnotia.android.share.ShareDialog;
import com.pelnotia.android.net.HttpUtils;
import com.pelnotia.android.utils.StringUtils;

import org.json.JSONObject;

class ShareInfoTask extends AsyncTask<String, Integer, String> {

	final WorshipActivity activity;

	ShareInfoTask(WorshipActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.initProgressDialog();
		activity.mDialog.setMessage(activity.getResources().getString(
				R.string.request));
		activity.mDialog.show();
	}

	protected String fetchShareInfo(String... args) {

		String url = "http://www.worship-service.example/share/getGroupShangxiangScript.do";

		String result = HttpUtils.httpGet(activity, url);

		return result;
	}

	@Override
	protected String doInBackground(String... params) {
		return fetchShareInfo(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleShareResult(result);
	}

	protected void handleShareResult(String result) {
		super.onPostExecute(result);

		activity.dismissProgressDialog();

		// An empty reply, a state other than "ok", a missing key and a parse error all end in the
		// same network_broken toast.
		if (StringUtils.isEmpty(result)) {
			Toast.makeText(activity, R.string.network_broken, Toast.LENGTH_SHORT).show();
			return;
		}

		try {
			JSONObject object = new JSONObject(result);

			if (object.getString("state").equals("ok")) {
				// title, desc, picUrl and linkUrl are all required; getString throws if any is
				// absent, and that lands in the catch.
				ShareDialog share = new ShareDialog(activity,
						R.style.DialogStyle, R.layout.share, object
								.getString("title"), object.getString("desc"),
						object.getString("picUrl"), object.getString("linkUrl"));
				// Gravity is set before show, so the dialog opens anchored to the bottom of the
				// screen.
				share.getWindow().setGravity(Gravity.BOTTOM);
				share.show();
				return;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		Toast.makeText(activity, R.string.network_broken, Toast.LENGTH_SHORT)
				.show();
	}

}
