/*
 * Back button listener for the feedback history screen; a click finishes that activity.
 */
package com.pelnotia.android.activity;

import android.view.View;

class HisBackClickListener implements View.OnClickListener {
	final FeedBackHisActivity activity;
	HisBackClickListener(FeedBackHisActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
