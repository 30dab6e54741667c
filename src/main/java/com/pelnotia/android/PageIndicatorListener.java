/*
 * Writes the selected page as a one-based counter over the size of PreviewActivity's image URL
 * list.
 */
package com.pelnotia.android;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

class PageIndicatorListener extends ViewPager.SimpleOnPageChangeListener {

	final PreviewActivity activity;

	final TextView titleView;

	PageIndicatorListener(PreviewActivity activity, TextView titleView) {
		this.activity = activity;
		this.titleView = titleView;
	}

	@Override
	public void onPageSelected(int position) {
		// Position is zero-based, so position 2 of 5 images shows "3 / 5".
		titleView.setText(position + 1 + " / " + activity.imageUrls.size());
	}

}
