package com.pelnotia.android.views;

/**
 * Sets the pager's scroll state to 0, then repopulates its pages.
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
		pager.setScrollState(0);
		pager.populate();
	}
}
