/*
 * Click handler that opens the feed screen, setting the target class on an empty intent with the
 * owner's activity as context and starting it through the fragment.
 */
package com.pelnotia.android.fragment;

import android.content.Intent;
import android.view.View;

import com.pelnotia.android.activity.FeedActivity;

class FeedClickListener implements View.OnClickListener {

	final MemberFragment owner;

	FeedClickListener(MemberFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent();
		intent.setClass(owner.getActivity(), FeedActivity.class);
		owner.startActivity(intent);
	}

}
