package com.pelnotia.android.views.datepicker.date;

/**
 * Told the day picked in a DatePicker; the month is zero-based as in Calendar.
 */
public interface DateSelectListener {

	/**
	 * Called on every tap of an enabled day, before any auto dismiss.
	 */
	public void onDateSelected(DatePicker picker, int year, int month, int day);
}
