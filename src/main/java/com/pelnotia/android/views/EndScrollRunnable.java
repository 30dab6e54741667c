package com.pelnotia.android.views;

import android.support.v4.view.ViewPager;

/**
 * Sets the pager's scroll state to idle, then repopulates its pages.
 */
class EndScrollRunnable implements Runnable
{
	final VerticalViewPager pager;

	EndScrollRunnable(VerticalViewPager viewPager)
	{
		this.pager = viewPager;
	}

	@Override
	public void run()
	{
		pager.setScrollState(ViewPager.SCROLL_STATE_IDLE);
		pager.populate();
	}
}
