package com.pelnotia.android.views.datepicker.date;

import android.view.View;

import java.util.Calendar;

/**
 * A tap on a day cell; the cell's tag is its Calendar day.
 */
class DayClickListener implements View.OnClickListener {
	final DatePicker picker;

	DayClickListener(DatePicker picker) {
		this.picker = picker;
	}

	@Override
	public void onClick(View v) {
		// The tag is the copy of the day that showMonth set on the cell.
		picker.select((Calendar) v.getTag());
	}
}
