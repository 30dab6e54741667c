/*
 * ResetAnimationListener invokes this callback when a refresh starts and notification is enabled.
 */
package com.pelnotia.android.views.swipe2refresh;

public interface OnRefreshListener {
	public void onRefresh();
}
