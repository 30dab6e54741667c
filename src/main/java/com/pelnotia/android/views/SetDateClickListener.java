package com.pelnotia.android.views;

import android.view.View;

/**
 * Reset button handler: restores the mode and date the dialog was built with, then dismisses
 * without calling the confirm listener.
 */
class SetDateClickListener implements View.OnClickListener {
	final DatePickerDialog dialog;
	final boolean lunar;
	final int year;
	final int month;
	final int day;
	final int hour;

	SetDateClickListener(DatePickerDialog dialog, boolean lunar,
			int year, int month, int day, int hour) {
		this.dialog = dialog;
		this.lunar = lunar;
		this.year = year;
		this.month = month;
		this.day = day;
		this.hour = hour;
	}

	@Override
	public void onClick(View v) {
		dialog.lunarMode = lunar;
		dialog.updateWheels(year, month, day, hour);
		dialog.dismiss();
	}
}
