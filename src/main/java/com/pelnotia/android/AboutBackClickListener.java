package com.pelnotia.android;

import android.view.View;

/**
 * Back on the about screen: closes it.
 */
class AboutBackClickListener implements View.OnClickListener {

	final AboutActivity activity;

	AboutBackClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Only closes this activity; no result is set for the screen that opened it.
		activity.finish();
	}
}
