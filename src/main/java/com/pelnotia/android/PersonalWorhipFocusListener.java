package com.pelnotia.android;

import android.view.MotionEvent;
import android.view.View;

/**
 * Gives the touched address field the focus and lets the click go on to the address picker.
 */
class PersonalWorhipFocusListener implements View.OnTouchListener {
	final PersonalWorhipActivity activity;

	PersonalWorhipFocusListener(PersonalWorhipActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		view.requestFocus();
		// Returning false leaves the touch unconsumed, so the click listener still opens the
		// picker.
		return false;
	}
}
