/*
 * Click handler that opens the about screen, using the owning member fragment's activity as the
 * intent's context and starting it through the fragment.
 */
package com.pelnotia.android.fragment;

import android.content.Intent;
import android.view.View;

import com.pelnotia.android.AboutActivity;

class AboutClickListener implements View.OnClickListener {

	final MemberFragment owner;

	AboutClickListener(MemberFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {

		owner.startActivity(new Intent(owner.getActivity(), AboutActivity.class));
	}

}
