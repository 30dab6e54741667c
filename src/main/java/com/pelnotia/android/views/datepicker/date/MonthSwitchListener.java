package com.pelnotia.android.views.datepicker.date;

import android.view.View;

import java.util.Calendar;

/**
 * Shows the previous (-1) or next (+1) month.
 */
class MonthSwitchListener implements View.OnClickListener {
	final DatePicker picker;
	final int delta;

	MonthSwitchListener(DatePicker picker, int delta) {
		this.picker = picker;
		this.delta = delta;
	}

	@Override
	public void onClick(View v) {
		// The shown month is always on its 1st, so adding months never clips the day: January 1
		// becomes February 1.
		picker.month.add(Calendar.MONTH, delta);
		picker.showMonth();
	}
}
