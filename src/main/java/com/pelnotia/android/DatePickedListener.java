/*
 * Turns a date picked in the schedule picker into the matching position in the activity's
 * scheduleList, then redraws the schedule text from that position.
 */
package com.pelnotia.android;

import android.util.Pair;

import com.pelnotia.android.views.datepicker.date.DatePicker;
import com.pelnotia.android.views.datepicker.date.DateSelectListener;

/**
 * Selects the schedule entry of the picked day.
 */
class DatePickedListener implements DateSelectListener {
	final PersonalWorhipActivity activity;

	DatePickedListener(PersonalWorhipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSelected(DatePicker picker, int year, int month, int day) {
		// The picker counts months from 0, so one is added, and every part is zero-padded: year 7,
		// month 0, day 5 gives "0007-01-05".
		String date = String.format("%04d-%02d-%02d", year, month + 1, day);
		for (int i = 0; i < activity.scheduleList.size(); i++) {
			// The loop does not break, so with repeated dates the last match wins, and with no
			// match scheduleIndex keeps its old value.
			if (date.equals(((Pair) activity.scheduleList.get(i)).first)) {
				activity.scheduleIndex = i;
			}
		}
		activity.refreshScheduleText();
	}
}
