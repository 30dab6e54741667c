/*
 * Sends a signed-in user to PersonalWorhipActivity with this activity's extras, and anyone else to
 * LoginChooser.
 */
package com.pelnotia.android;

import android.content.Intent;
import android.view.View;

import com.pelnotia.android.account.AccountManager;

class WorshipOpenClickListener implements View.OnClickListener {

	final WorshipActivity activity;

	WorshipOpenClickListener(WorshipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		AccountManager am = new AccountManager(activity);

		// A positive user id in the stored profile counts as signed in; zero or a negative id does
		// not.
		if(am.loadProfile().getUserId() > 0) {
			intent.putExtras(activity.getIntent().getExtras());
			intent.setClass(activity, PersonalWorhipActivity.class);
		} else {
			intent.setClass(activity, LoginChooser.class);
		}

		activity.startActivity(intent);
	}

}
