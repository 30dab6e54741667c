/*
 * Refreshes the order cache in the background, then updates MainActivity's unread indicators. It
 * sends the same incremental request as OrderLoadTask, using OrderCache's timestamp. On an "ok"
 * reply it merges the parsed "history" items and the new "ts" into the cache. It shows no dialog
 * or toast, and failures are only printed.
 */
package com.pelnotia.android;

import android.os.AsyncTask;

import com.pelnotia.android.model.OrderCache;
import com.pelnotia.android.model.OrderItem;
import com.pelnotia.android.net.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class UnreadCountTask extends AsyncTask<String, Void, String> {

	final MainActivity activity;
	
	UnreadCountTask(MainActivity mainActivity) {
		activity = mainActivity;
	}
	
	
	@Override
	protected String doInBackground(String... params) {
		return requestOrderList(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleOrderList(result);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	protected void handleOrderList(String result){
		super.onPostExecute(result);
		try {
			JSONObject obj = new JSONObject(result);
			String status = obj.getString("state");
			if (status.equals("ok")) {
				JSONObject data = obj.getJSONObject("data");
				JSONArray array = data.getJSONArray("history");
				
				List<OrderItem> items = new ArrayList<OrderItem>();
				
				for (int i = 0; i < array.length(); i++) {
					OrderItem info = new OrderItem(array.getJSONObject(i));
					items.add(info);
				}
				long ts = data.getLong("ts");
				OrderCache.getInstance(activity).updateOrders(items, ts);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		// These updates run even when the request or parse failed, so the badge reflects whatever
		// the cache already holds.
		this.activity.updateUnreadBadge();
		if(null != this.activity.memberFragment
				&& this.activity.memberFragment.isAdded()){
			this.activity.memberFragment.updateHintVisibility();
		}
	}
	
	protected String requestOrderList(String... params) {
		StringBuilder bld = new StringBuilder();
		bld.append("http://www.app.example/order/list.do");
		bld.append("?ts=");
		bld.append(OrderCache.getInstance(this.activity).getTimestamp());
		
		String strResp = HttpUtils.httpGet(this.activity, bld.toString());
		return strResp;
	}
}
