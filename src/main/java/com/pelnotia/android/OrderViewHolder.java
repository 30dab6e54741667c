/*
 * Holds one order row's views, filled once by OrderAdapter.getView and reused when the row is
 * recycled.
 */
package com.pelnotia.android;

import android.widget.ImageView;
import android.widget.TextView;

class OrderViewHolder {
	TextView titleView;
	TextView subtitleView;
	TextView timeView;
	TextView statusView;
	ImageView iconView;
	
	final OrderAdapter adapter;
	
	OrderViewHolder(OrderAdapter orderAdapter) {
		this.adapter = orderAdapter;
	}	
}
