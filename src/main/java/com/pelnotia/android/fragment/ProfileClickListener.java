/*
 * Opens the profile screen when the owner's account has a positive user id, and the login chooser
 * otherwise.
 */
package com.pelnotia.android.fragment;

import android.content.Intent;
import android.view.View;

import com.pelnotia.android.LoginChooser;
import com.pelnotia.android.account.ProfileActivity;

class ProfileClickListener implements View.OnClickListener {

	final MemberFragment owner;

	ProfileClickListener(MemberFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {

		if (owner.account.getUserId() > 0) {
			Intent intent = new Intent(owner.getActivity(),
					ProfileActivity.class);
			// This entry point always sends showAddress as true.
			intent.putExtra("showAddress", true);
			owner.startActivity(intent);
		} else {
			owner.startActivity(new Intent(owner.getActivity(),
					LoginChooser.class));
		}
	}

}
