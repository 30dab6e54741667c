/*
 * Click handler bound to one row that forwards that row's BuddhaGroup and position to
 * BuddhaListActivity.openWorship.
 */
package com.pelnotia.android;

import android.view.View;

class BuddhaItemActionListener implements View.OnClickListener {
	
	final BuddhaListActivity activity;
	
	final BuddhaGroup item;
	
	final int position;
	
	BuddhaItemActionListener(BuddhaListActivity activity, 
			BuddhaGroup item, int position) {
		this.activity = activity;
		this.item = item;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		activity.openWorship(item, position);
	}


}
