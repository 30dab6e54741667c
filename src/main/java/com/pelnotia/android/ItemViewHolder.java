/*
 * Holds the three text views of one XuYuanAdapter row so that getView avoids repeated findViewById
 * lookups.
 */
package com.pelnotia.android;

import android.widget.TextView;

class ItemViewHolder {

	final XuYuanAdapter adapter;

	TextView vowView;

	TextView nameView;

	TextView timeView;

	ItemViewHolder(XuYuanAdapter adapter) {
		this.adapter = adapter;
	}
}
