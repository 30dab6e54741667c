/*
 * Loads the detail of a service-type-1 order whose group id is 0 and opens ShangXiangProgress with
 * it. The owning OrderActivity's progress dialog is shown before the GET and dismissed afterwards,
 * and the response decides between starting the screen and a toast. The task fills in the Intent
 * that OrderItemClickListener created and starts it without asking for a result.
 */
package com.pelnotia.android;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.pelnotia.android.model.OrderItem;
import com.pelnotia.android.net.HttpUtils;
import com.pelnotia.android.utils.StringUtils;

import org.json.JSONObject;

class OrderItemDetailTask extends AsyncTask<String, Void, String> {

	final OrderItemClickListener itemClickListener;
	/**
	 * Empty Intent from the click listener; only this task sets its target class and extras.
	 */
	final Intent intent;
	final OrderItem order;

	OrderItemDetailTask(OrderItemClickListener itemClickListener,
			Intent intent, OrderItem order) {
		this.itemClickListener = itemClickListener;
		this.intent = intent;
		this.order = order;
	}

	@Override
	protected String doInBackground(String... params) {
		return requestOrderDetail(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleOrderDetail(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		this.itemClickListener.activity.initProgressDialog();
		this.itemClickListener.activity.mDialog.setMessage(this.itemClickListener.activity.getString(R.string.loading_info));
		this.itemClickListener.activity.mDialog.show();
	}

	protected void handleOrderDetail(String result) {
		super.onPostExecute(result);
		this.itemClickListener.activity.dismissProgressDialog();
		// An empty body means no response and gives the network toast. A non-"ok" state and any
		// parse exception both give the generic failure toast.
		if (StringUtils.isEmpty(result)) {
			Toast.makeText(this.itemClickListener.activity,
					R.string.network_connect_failed, Toast.LENGTH_SHORT).show();
		} else {
			try {
				JSONObject json = new JSONObject(result);
				if (json.getString("state").equals("ok")) {
					this.intent.setClass(this.itemClickListener.activity, ShangXiangProgress.class);
					// The order id and the reply's "data" object, serialized as a string, are what
					// the progress screen receives.
					this.intent.putExtra("orderID", order.getOrderId());
					this.intent.putExtra("data", json.getJSONObject("data")
							.toString());
					this.itemClickListener.activity.startActivity(this.intent);
				} else {
					Toast.makeText(this.itemClickListener.activity,
							R.string.get_adv_failed, Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this.itemClickListener.activity,
						R.string.get_adv_failed, Toast.LENGTH_SHORT).show();
			}
		}
	}

	protected String requestOrderDetail(String... params) {
		StringBuilder bld = new StringBuilder();
		bld.append("https://www.app.example/shangxiang/orderDetail.do");
		bld.append("?orderID=");
		bld.append(this.order.getOrderId());

		return HttpUtils.httpGet(this.itemClickListener.activity, bld.toString());
	}

}
