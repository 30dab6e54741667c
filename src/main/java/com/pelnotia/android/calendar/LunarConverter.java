package com.pelnotia.android.calendar;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Lunar to Gregorian conversion over the years LunarCalendar covers.
 */
public class LunarConverter {

	/**
	 * Converts a lunar date (1-based month; a leap month passed as month + 12) to the Gregorian
	 * {year, month (1-based), day}.
	 */
	public static int[] lunarToSolar(int year, int month, int day) {
		// Counts days from lunar 1900-01-01: whole years first, then the months before the target,
		// then the day.
		long offset = day - 1;
		for (int y = 1900; y < year; y++) {
			offset += LunarCalendar.yearDays(y);
		}
		int leapMonth = LunarCalendar.getLeapMonth(year);
		int m = month > 12 ? month - 12 : month;
		for (int i = 1; i < m; i++) {
			offset += LunarCalendar.monthDays(year, i);
			// A leap month that follows month i lies before the target, so its days are added as
			// well.
			if (i == leapMonth) {
				offset += LunarCalendar.leapDays(year);
			}
		}
		// A leap month comes after its regular month, so month 14 also adds month 2's days.
		if (month > 12) {
			offset += LunarCalendar.monthDays(year, m);
		}
		Calendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		utc.setTimeInMillis(LunarCalendar.BASE + offset * LunarCalendar.DAY);
		return new int[] { utc.get(Calendar.YEAR), utc.get(Calendar.MONTH) + 1,
				utc.get(Calendar.DAY_OF_MONTH) };
	}
}
