package com.pelnotia.android.account;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Closes the profile screen.
 */
class ProfileBackListener implements OnClickListener {

	final ProfileActivity activity;
	
	ProfileBackListener( ProfileActivity profileActivity ) {
		this.activity = profileActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
