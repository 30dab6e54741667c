/*
 * Background task that fetches one page of the temple list and appends it to
 * TempleFragment.temples. The request uses the owner's current page. On a reply with state "ok"
 * the parsed rows are appended, the list scrolls to the first new row, and page moves forward, or
 * becomes -1 when has_more_page is false or missing. Any other outcome shows a toast, and every
 * path ends with the empty view updated.
 */
package com.pelnotia.android.fragment;

import android.os.AsyncTask;
import android.widget.Toast;

import com.pelnotia.android.R;
import com.pelnotia.android.net.HttpUtils;
import com.pelnotia.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class TempleListTask extends AsyncTask<String, Void, String> {

	final TempleFragment owner;

	TempleListTask(TempleFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	protected String doInBackground(String... params) {

		return fetchTemples(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();

		// The full-screen loading notice appears only for the first page; later pages use the
		// refresh spinner instead.
		if (owner.callback != null && owner.page == 0) {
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
					JSONArray jsonArray = json.getJSONArray("list");
					List list = new ArrayList();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject entry = jsonArray.getJSONObject(i);

						TempleItem temple = new TempleItem(owner, entry);
						list.add(temple);
					}

					if (owner.temples == null) {
						owner.temples = new ArrayList();
					}

					// Set to the old list size before appending, which is the index of the first
					// new row; with 20 rows already present and 10 new ones, the list scrolls to
					// index 20.
					int cursorPosition = -1;
					if (list.size() > 0) {
						cursorPosition = owner.temples.size();
					}
					owner.temples.addAll(list);
					owner.adapter.notifyDataSetChanged();

					if (cursorPosition != -1) {
						owner.listView.smoothScrollToPosition(cursorPosition);
					}

					// -1 marks that there are no further pages
					if (json.optBoolean("has_more_page")) {
						owner.page++;
					} else {
						owner.page = -1;
					}

					owner.updateEmptyView();

					return;
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			Toast.makeText(owner.getActivity(), R.string.fetch_temple_failed,
					Toast.LENGTH_SHORT).show();
		}

		owner.updateEmptyView();
	}

	protected String fetchTemples(String pos[]) {

		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return HttpUtils.httpGet(owner.getActivity(),
				"http://www.templeapp.example/temple/list.do?type=0&page="
						+ owner.page);
	}
}
