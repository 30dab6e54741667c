/*
 * Shows or hides the year wheel while keeping the same date. It reads the Gregorian date and hour
 * index first, flips showYearWheel, updates the button icon and rebuilds the wheels. Hiding the
 * wheel also leaves leap months out of the lunar month list.
 */
package com.pelnotia.android.views;

import android.view.View;
import android.widget.ImageView;

import com.pelnotia.android.R;

class YearWheelToggleListener implements View.OnClickListener {
	final DatePickerDialog dialog;

	YearWheelToggleListener(DatePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		int year = dialog.getYear();
		int month = dialog.getMonth();
		int day = dialog.getDay();
		int hour = dialog.getHourIndex();

		dialog.showYearWheel = !dialog.showYearWheel;

		ImageView img = (ImageView) v.findViewById(R.id.datepicker_img_switch_calendar);
		
		if (dialog.showYearWheel)
			img.setImageResource(R.drawable.img_checked);
		else
			img.setImageResource(R.drawable.img_unchecked);

		dialog.updateWheels(year, month, day, hour);
	}
}
