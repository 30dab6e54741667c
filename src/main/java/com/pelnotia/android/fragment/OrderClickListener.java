/*
 * Opens the order list for a signed-in user and the login chooser otherwise.
 */
package com.pelnotia.android.fragment;

import android.content.Intent;
import android.view.View;

import com.pelnotia.android.LoginChooser;
import com.pelnotia.android.OrderActivity;

class OrderClickListener implements View.OnClickListener {

	final MemberFragment owner;

	OrderClickListener(MemberFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {

		// Any user id of zero or below counts as not signed in; for example, id 0 goes to
		// LoginChooser.
		if (owner.account.getUserId() > 0) {
			owner.startActivity(new Intent(owner.getActivity(),
					OrderActivity.class));
		} else {
			owner.startActivity(new Intent(owner.getActivity(),
					LoginChooser.class));
		}
	}

}
