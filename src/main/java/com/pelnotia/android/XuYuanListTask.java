/*
 * Loads one page of wish entries for activity.groupId and merges it into the activity's list.
 * onPreExecute shows the loading dialog only for page 0, and doInBackground requests the page in
 * activity.pageIndex. handleListResult, on the UI thread, stops both the dialog and the refresh
 * spinner, appends and sorts the items, then advances pageIndex or sets it to -1 when the server
 * reports no further page.
 */
package com.pelnotia.android;

import android.os.AsyncTask;
import android.widget.Toast;

import com.pelnotia.android.net.HttpUtils;
import com.pelnotia.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

class XuYuanListTask extends AsyncTask<String, Integer, String> {

	final XuYuanList activity;

	XuYuanListTask(XuYuanList activity) {
		this.activity = activity;
	}
	
    @Override  
    protected void onPreExecute() {  
        super.onPreExecute();
		activity.initProgressDialog();
		// For later pages the dialog is created but not shown.
		if (activity.pageIndex == 0) {
			activity.mDialog.setMessage(activity.getString(R.string.request));
			activity.mDialog.show();
		}
    } 
    
	protected String requestList(String... args) {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("groupID", String
				.valueOf(activity.groupId)));

		String url = "http://www.worship-service.example/shangxiang/shangxiangOrdersInGroup.do?groupID="
				+ activity.groupId + "&page=" + activity.pageIndex;

		String result = HttpUtils.httpGet(activity, url);

		return result;
	}

	@Override
	protected String doInBackground(String... args) {
		return requestList(args);
	}

	@Override
	protected void onPostExecute(String result) {
		handleListResult(result);
	}

	protected void handleListResult(String result) {
		super.onPostExecute(result);

		activity.dismissProgressDialog();
		activity.refreshLayout.setRefreshing(false);

		if (StringUtils.isEmpty(result)) {
			Toast.makeText(activity, R.string.network_broken, Toast.LENGTH_SHORT)
					.show();
		} else {

			try {
				JSONObject object = new JSONObject(result);

				// A state other than "ok" ends silently, with no toast and no change to pageIndex.
				if (object.getString("state").equals("ok")) {
					JSONArray array = object.getJSONArray("list");

					List<XuYuanItem> pageItems = new ArrayList<XuYuanItem>();

					for (int i = 0; i < array.length(); ++i) {
						pageItems.add(new XuYuanItem(activity, array.getJSONObject(i)));
					}

					// When the list already holds items, firstNewPosition is the old size; for
					// example, 20 existing items give 20. A first load leaves it at -1, so no
					// scroll happens.
					int firstNewPosition = -1;

					if (activity.items.size() > 0) {
						firstNewPosition = activity.items.size();
					}

					activity.items.addAll(pageItems);
					Collections.sort(activity.items);
					activity.adapter.notifyDataSetChanged();

					if (firstNewPosition != -1) {
						activity.listView.smoothScrollToPosition(firstNewPosition);
					}

					// optBoolean treats a missing has_more_page as false, so the list is then
					// marked as finished.
					if (object.optBoolean("has_more_page")) {
						activity.pageIndex += 1;
					} else {
						activity.pageIndex = -1;
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(activity, R.string.noti_invalid_result, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
