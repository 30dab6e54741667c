/*
 * Notified when a wheel starts scrolling and when it stops.
 */
package com.pelnotia.android.views;

public interface OnWheelScrollListener
{
	public void onScrollStart(WheelView wheel);

	public void onScrollEnd(WheelView wheel);
}
