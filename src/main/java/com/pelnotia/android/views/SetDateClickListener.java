/*
 * Reset action: restores the mode and date captured when the dialog was built, redraws the wheels
 * and dismisses without calling the confirm listener.
 */
package com.pelnotia.android.views;

import android.view.View;

class SetDateClickListener implements View.OnClickListener {
	final DatePickerDialog dialog;
	final boolean solar;
	final int year;
	final int month;
	final int day;
	final int hour;

	SetDateClickListener(DatePickerDialog dialog, boolean solar,
			int year, int month, int day, int hour) {
		this.dialog = dialog;
		this.solar = solar;
		this.year = year;
		this.month = month;
		this.day = day;
		this.hour = hour;
	}

	@Override
	public void onClick(View v) {
		// solarMode must be set before updateWheels, which reads it to choose solar or lunar
		// items.
		dialog.solarMode = solar;
		dialog.updateWheels(year, month, day, hour);
		dialog.dismiss();
	}
}
