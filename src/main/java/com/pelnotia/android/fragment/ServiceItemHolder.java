/*
 * Holds the three child views of one service row, so ServiceListAdapter can reuse them from the
 * row's tag instead of looking them up again.
 */
package com.pelnotia.android.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class ServiceItemHolder {
    TextView titleView;
    TextView subtitleView;
    ImageView iconView;
    final ServiceListAdapter adapter;

    ServiceItemHolder(ServiceListAdapter serviceListAdapter) {
		this.adapter = serviceListAdapter;
	}
}
