/*
 * Keeps the hour wheel's label in step with its position by showing the matching HOUR_RANGES
 * entry.
 */
package com.pelnotia.android.views;

class HourLabelListener implements OnWheelChangedListener {
	final DatePickerDialog dialog;

	HourLabelListener(DatePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		dialog.hourWheel.setLabel(DatePickerDialog.HOUR_RANGES[newValue]);
	}
}
