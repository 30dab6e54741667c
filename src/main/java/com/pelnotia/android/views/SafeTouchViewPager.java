/*
 * ViewPager whose touch handling catches IllegalArgumentException from the base class, prints the
 * stack trace and returns false.
 */
package com.pelnotia.android.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SafeTouchViewPager extends ViewPager {

	public SafeTouchViewPager(Context context) {

		super(context);
	}
 
	public SafeTouchViewPager(Context context, AttributeSet attrs) {

		super(context, attrs);

	}
 

	@Override

	public boolean onTouchEvent(MotionEvent event) {

		// Swallow IllegalArgumentException raised by the underlying pager
		try {
			return super.onTouchEvent(event);
		} catch (IllegalArgumentException ex) {
			ex.printStackTrace();
		}
		// Returning false reports the event as not consumed.
		return false;

	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		try {
			return super.onInterceptTouchEvent(event);
		} catch (IllegalArgumentException ex) {
			ex.printStackTrace();
		}
		// Returning false here leaves the event to the children instead of intercepting it.
		return false;
	}

}
