/*
 * Per-row view cache that TempleAdapter stores in each row's tag, so rebinding a recycled row
 * skips the view lookups.
 */
package com.pelnotia.android.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {

	final TempleAdapter adapter;

	TextView nameView;
	TextView descriptionView;
	ImageView logoView;

	ViewHolder(TempleAdapter adapter) {
		this.adapter = adapter;
	}
}
