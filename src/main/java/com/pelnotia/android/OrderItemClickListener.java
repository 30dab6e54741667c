/*
 * Handles a tap on an order row. It first clears the order's update flag in memory and in
 * OrderCache, refreshes the list and broadcasts message_read of type "order" so MainActivity
 * updates its unread badge. It then routes by service type. Type 1 with group id 0 loads detail
 * through OrderItemDetailTask, and type 1 with a group opens ShangXiangShiKuang. Type 3 loads
 * through FuDetailTask, and any other type opens the order's detail URL in WebviewActivity.
 */
package com.pelnotia.android;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;

import com.pelnotia.android.model.OrderCache;
import com.pelnotia.android.model.OrderItem;

class OrderItemClickListener implements AdapterView.OnItemClickListener {
	final OrderActivity activity;

	OrderItemClickListener(OrderActivity orderActivity) {
		this.activity = orderActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		OrderItem order = (OrderItem) this.activity.orders.get(position);
		Intent intent = new Intent();
		order.setHasUpdate(false);
		OrderCache.getInstance(this.activity).markUpdateRead(order.getOrderId());
		this.activity.adapter.notifyDataSetChanged();
		
		Intent msgintent = new Intent("com.pelnotia.android.message_read");
		msgintent.putExtra("type", "order");
		this.activity.sendBroadcast(msgintent);
		
		switch (order.getServiceType()) {
		case 1:
			if (order.getGroupId() == 0) {
				new OrderItemDetailTask(this, intent, order).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				intent.setClass(this.activity, ShangXiangShiKuang.class);
				intent.putExtra("groupID", order.getGroupId());
				this.activity.startActivity(intent);
}
			break;
		case 3:
			new FuDetailTask(this, order).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			break;
		default:
			intent.putExtra("url", order.getDetailUrl());
			intent.putExtra("title", order.getServiceTitle());
			intent.setClass(this.activity, WebviewActivity.class);
			this.activity.startActivity(intent);
			break;
		}
	}

}
