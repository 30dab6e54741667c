/*
 * Click handler that closes BuddhaListActivity by finishing it, with no other cleanup.
 */
package com.pelnotia.android;

import android.view.View;

class BuddhaListCloseClickListener implements View.OnClickListener {

	final BuddhaListActivity activity;
	
	BuddhaListCloseClickListener(BuddhaListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
