/*
 * Background task that fetches one temple's detail by id. On a reply with state "ok" it builds a
 * Temple from the "detail" object and opens TempleV2Activity with it as the "temple" extra. The
 * loading notice is shown before the request and is hidden, along with the refresh spinner, when
 * the reply arrives; empty or unusable replies only show a toast.
 */
package com.pelnotia.android.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.pelnotia.android.R;
import com.pelnotia.android.TempleV2Activity;
import com.pelnotia.android.model.Temple;
import com.pelnotia.android.net.HttpUtils;
import com.pelnotia.android.utils.StringUtils;

import org.json.JSONObject;

class TempleDetailTask extends AsyncTask<String, Void, String> {

	final TempleFragment owner;
	/**
	 * Taken from the tapped list item; it is sent in the query and also copied onto the parsed
	 * Temple.
	 */
	long templeId;

	@Override
	protected String doInBackground(String... params) {

		return fetchDetail(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}

	public TempleDetailTask(TempleFragment owner, long templeId) {

		super();
		this.owner = owner;
		this.templeId = templeId;
	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();

		if (owner.callback != null) {
			owner.callback.showLoading(owner
					.getString(R.string.temple_loading_notice));
		}
	}

	protected void handleResult(String result) {

		super.onPostExecute(result);

		if (owner.callback != null) {
			owner.callback.hideLoading();
		}

		owner.refreshLayout.setRefreshing(false);

		if (StringUtils.isEmpty(result)) {

			Toast.makeText(owner.getActivity(), R.string.network_fail_notice,
					Toast.LENGTH_SHORT).show();
		} else {

			try {
				JSONObject json = new JSONObject(result);
				if (json.getString("state").equals("ok")) {
					JSONObject detail = json.getJSONObject("detail");
					Temple temple = new Temple(detail);
					// The id comes from the request, not from the detail JSON.
					temple.setTempleId(templeId);

					Intent intent = new Intent();
					intent.putExtra("temple", temple);
					intent.setClass(owner.getActivity(), TempleV2Activity.class);
					owner.startActivity(intent);
					// Returning here skips the failure toast below.
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			Toast.makeText(owner.getActivity(), R.string.fetch_temple_failed,
					Toast.LENGTH_SHORT).show();
		}
	}

	protected String fetchDetail(String[] params) {

		return HttpUtils.httpGet(owner.getActivity(),
				"http://www.templeapp.example/temple/detail.do?templeID="
						+ templeId);
	}

}
