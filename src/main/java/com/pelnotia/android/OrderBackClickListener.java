/*
 * Finishes the owning OrderActivity on any click of the view it is attached to.
 */
package com.pelnotia.android;

import android.view.View;

class OrderBackClickListener implements View.OnClickListener {
	final OrderActivity activity;

	OrderBackClickListener(OrderActivity orderActivity) {
		this.activity = orderActivity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
