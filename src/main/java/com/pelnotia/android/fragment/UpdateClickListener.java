/*
 * Click handler that asks the update agent to check for a new version on any network, not only
 * Wi-Fi, and to report the result to an UpdateResultListener.
 */
package com.pelnotia.android.fragment;

import android.view.View;

import com.umeng.update.UmengUpdateAgent;

class UpdateClickListener implements View.OnClickListener {

	final MemberFragment owner;

	UpdateClickListener(MemberFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {

		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.setUpdateListener(new UpdateResultListener(
				UpdateClickListener.this));
		UmengUpdateAgent.update(owner.getActivity());
	}

}
