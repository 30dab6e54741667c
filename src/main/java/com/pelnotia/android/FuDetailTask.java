/*
 * Loads the detail of a service-type-3 order and opens FuProgress with it. The task reaches the
 * owning OrderActivity through the OrderItemClickListener that created it. onPreExecute shows that
 * activity's progress dialog, and doInBackground GETs orderDetail.do for the order id.
 * handleFuDetail dismisses the dialog, then either starts FuProgress for a result or shows a
 * toast.
 */
package com.pelnotia.android;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.pelnotia.android.model.OrderItem;
import com.pelnotia.android.net.HttpUtils;
import com.pelnotia.android.utils.StringUtils;

import org.json.JSONObject;

class FuDetailTask extends AsyncTask<String, Void, String> {

	final OrderItemClickListener itemClickListener;
	final OrderItem order;

	FuDetailTask(OrderItemClickListener itemClickListener,
			OrderItem order) {
		this.itemClickListener = itemClickListener;
		this.order = order;
	}

	@Override
	protected String doInBackground(String... params) {
		return requestFuDetail(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleFuDetail(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		this.itemClickListener.activity.initProgressDialog();
		this.itemClickListener.activity.mDialog
				.setMessage(this.itemClickListener.activity
						.getString(R.string.loading_info));
		this.itemClickListener.activity.mDialog.show();
	}

	protected void handleFuDetail(String result) {
		super.onPostExecute(result);
		this.itemClickListener.activity.dismissProgressDialog();
		// An empty body means no response and gives the network toast. A non-"ok" state or any
		// parse exception falls through to the generic failure toast at the end.
		if (StringUtils.isEmpty(result)) {
			Toast.makeText(this.itemClickListener.activity,
					R.string.network_connect_failed, Toast.LENGTH_SHORT).show();
		} else {
			try {
				JSONObject json = new JSONObject(result);
				String status = json.getString("state");
				if (status.equals("ok")) {
					Intent intent = new Intent();
					intent.setClass(this.itemClickListener.activity,
							FuProgress.class);
					intent.putExtra("orderID", order.getOrderId());
					intent.putExtra("data", json.getJSONObject("data")
							.toString());
					this.itemClickListener.activity.startActivityForResult(
							intent, 1);
					// The early return keeps the failure toast below for the non-ok and exception
					// paths only.
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			Toast.makeText(this.itemClickListener.activity,
					R.string.get_adv_failed, Toast.LENGTH_SHORT).show();
		}
	}

	protected String requestFuDetail(String... params) {
		StringBuilder bld = new StringBuilder();
		bld.append("https://www.app.example/qiufu/orderDetail.do");
		bld.append("?orderID=");
		bld.append(this.order.getOrderId());

		String strResp = HttpUtils.httpGet(this.itemClickListener.activity,
				bld.toString());
		return strResp;
	}
}
