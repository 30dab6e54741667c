/*
 * Receives a wheel's old and new item index when its selection changes.
 */
package com.pelnotia.android.views;

public interface OnWheelChangedListener
{
	
	public void onChanged(WheelView wheel, int oldValue, int newValue);
}
