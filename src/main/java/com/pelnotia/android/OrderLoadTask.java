/*
 * Refreshes OrderActivity's order list incrementally. requestOrderList sends orderCache's
 * timestamp. handleOrderList parses the "history" array into OrderItems and merges them and the
 * reply's new "ts" into orderCache. When anything arrived, it replaces the shown list with
 * orderCache.nextItems() and notifies the adapter. The progress dialog spans the request. An empty
 * or unparsable body throws inside the try and ends in a network-failure toast, while a non-ok
 * state changes nothing.
 */
package com.pelnotia.android;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.pelnotia.android.model.OrderItem;
import com.pelnotia.android.net.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class OrderLoadTask extends AsyncTask<String, Void, String> {

	final OrderActivity activity;

	OrderLoadTask(OrderActivity orderActivity) {
		this.activity = orderActivity;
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
		this.activity.initProgressDialog();
		this.activity.mDialog.setMessage(this.activity.getString(R.string.loading_info));
		this.activity.mDialog.show();
	}

	protected void handleOrderList(String result) {
		super.onPostExecute(result);
		this.activity.dismissProgressDialog();
		try {
			// The empty view is hidden unless it is showing the verification-failed message, which
			// stays visible.
			if(!this.activity.emptyView.getText().toString().trim().equals(this.activity.getString(R.string.toast_verify_failed))){
				this.activity.emptyView.setVisibility(View.GONE);
			}
			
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
				this.activity.orderCache.updateOrders(items, ts);
				// An empty delta leaves the shown orders untouched. The no-order layout appears
				// only if nothing is shown yet; for example, an empty history with no orders
				// listed reveals it.
				if (items.size() > 0) {
					this.activity.orders.clear();
					this.activity.orders.addAll(this.activity.orderCache.nextItems());
					this.activity.adapter.notifyDataSetChanged();
				} else if(this.activity.orders.size() == 0){
					this.activity.findViewById(R.id.no_order_layout).setVisibility(View.VISIBLE);
				} else {
					this.activity.findViewById(R.id.no_order_layout).setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this.activity, R.string.noti_network_failed, Toast.LENGTH_SHORT).show();
		}
	}

	protected String requestOrderList(String... params) {
		StringBuilder bld = new StringBuilder();
		bld.append("http://www.app.example/order/list.do");
		bld.append("?ts=");
		bld.append(this.activity.orderCache.getTimestamp());

		String strResp = HttpUtils.httpGet(this.activity, bld.toString());
		return strResp;
	}
}
