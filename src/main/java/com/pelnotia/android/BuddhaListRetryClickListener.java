/*
 * Retry handler that calls BuddhaListActivity.refresh again with the current page and filter left
 * as they are.
 */
package com.pelnotia.android;

import android.view.View;

class BuddhaListRetryClickListener implements View.OnClickListener {

	final BuddhaListActivity activity;
	
	BuddhaListRetryClickListener(BuddhaListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.refresh();
	}

}
