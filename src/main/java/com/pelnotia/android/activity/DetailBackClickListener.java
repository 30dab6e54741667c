/*
 * Back button listener for the detail screen; a click finishes the PrayDetailActivity it was
 * given.
 */
package com.pelnotia.android.activity;

import android.view.View;

class DetailBackClickListener implements View.OnClickListener {
	final PrayDetailActivity activity;

	DetailBackClickListener(PrayDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
