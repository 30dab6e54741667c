package com.pelnotia.android;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder2 {
	TextView titleView;
	TextView subtitleView;
	TextView timeView;
	TextView statusView;
	ImageView iconView;
	
	final OrderAdapter adapter;
	
	ViewHolder2(OrderAdapter orderAdapter) {
		this.adapter = orderAdapter;
	}	
}
