/*
 * Switches the dialog between solar and lunar display while keeping the same date. It reads the
 * Gregorian date and hour index before flipping solarMode, because the getters interpret the
 * wheels by the current mode. It then updates the switch icon and rebuilds the wheels from that
 * date.
 */
package com.pelnotia.android.views;

import android.view.View;
import android.widget.ImageView;

import com.pelnotia.android.R;

class LunarToggleListener implements View.OnClickListener {
	final DatePickerDialog dialog;

	LunarToggleListener(DatePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		int year = dialog.getYear();
		int month = dialog.getMonth();
		int day = dialog.getDay();
		int hour = dialog.getHourIndex();

		dialog.solarMode = !dialog.solarMode;

		ImageView img = (ImageView) v.findViewById(R.id.datepicker_img_switch_calendar);
		
		if (dialog.solarMode)
			img.setImageResource(R.drawable.img_checked);
		else
			img.setImageResource(R.drawable.img_unchecked);

		dialog.updateWheels(year, month, day, hour);
	}
}
