/*
 * Refreshes the weekday label on the day wheel each time the day wheel changes.
 */
package com.pelnotia.android.views;

class WeekLabelUpdateListener implements OnWheelChangedListener {
	final DatePickerDialog dialog;

	WeekLabelUpdateListener(DatePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		dialog.updateWeekLabel();
	}
}
