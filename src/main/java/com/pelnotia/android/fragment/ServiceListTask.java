/*
 * Background task that fetches the service list and fills ServiceListFragment with it.
 * onPreExecute shows the loading notice through the owner's callback, doInBackground performs the
 * HTTP GET after a short pause, and onPostExecute hands the raw text to handleResult on the main
 * thread. A reply with state "ok" replaces the owner's items with the parsed list; an empty reply
 * or any other outcome shows a toast.
 */
package com.pelnotia.android.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.pelnotia.android.R;
import com.pelnotia.android.model.ServiceEntity;
import com.pelnotia.android.net.HttpUtils;
import com.pelnotia.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class ServiceListTask extends AsyncTask<String, Void, String> {

	final ServiceListFragment owner;

	ServiceListTask(ServiceListFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	protected String doInBackground(String... params) {
		return fetchServiceList(params);
	}

	@Override
	protected void onPostExecute(String result) {

		handleResult(result);

	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();

		if (owner.callback != null) {
			owner.callback
					.showLoading(owner.getString(R.string.temple_loading_notice));
		}

	}

	protected void handleResult(String result) {

		// The base onPostExecute is called here because the override delegates straight to this
		// method.
		super.onPostExecute(result);

		if (owner.callback != null) {
			owner.callback.hideLoading();
		}

		if (StringUtils.isEmpty(result)) {
			Toast.makeText(owner.getActivity(), R.string.network_fail_notice,
					Toast.LENGTH_SHORT).show();
		} else {
			try {
				JSONObject json = new JSONObject(result);
				// A missing state key or malformed JSON throws and falls through to the failure
				// toast below.
				if (json.getString("state").equals("ok")) {

					List<ServiceEntity> services = new ArrayList<ServiceEntity>();
					JSONArray jsonArray = json.getJSONArray("list");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject entry = jsonArray.getJSONObject(i);
						services.add(new ServiceEntity(entry));
					}
					// The list is replaced rather than appended, so each run shows only the latest
					// reply.
					owner.items = new ArrayList<ServiceEntity>();
					owner.items.addAll(services);
					owner.updateEmptyView();
					owner.adapter.notifyDataSetChanged();
					owner.listView.setVisibility(View.VISIBLE);

					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// error
			owner.updateEmptyView();
			Toast.makeText(owner.getActivity(), R.string.fetch_temple_failed,
					Toast.LENGTH_SHORT).show();

		}
		owner.updateEmptyView();
	}

	protected String fetchServiceList(String... params) {

		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		String text = HttpUtils.httpGet(owner.getActivity(),
				"http://www.templeapp.example/temple/serviceList.do");

		return text;
	}
}
