/*
 * Handler for the last guide page's button; it casts the host activity to StartActivity, which
 * must therefore host the guide, and calls goToMain.
 */
package com.pelnotia.android.fragment;

import android.view.View;

import com.pelnotia.android.StartActivity;

class GuideEnterClickListener implements View.OnClickListener {

	final GuidePagerAdapter owner;

	GuideEnterClickListener(GuidePagerAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		((StartActivity) owner.fragment.getActivity()).goToMain();
	}

}
