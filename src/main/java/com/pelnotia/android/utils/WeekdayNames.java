package com.pelnotia.android.utils;

/**
 * Short Chinese weekday names.
 */
public class WeekdayNames {

	private static final String[] NAMES = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

	/** The name of a Calendar.DAY_OF_WEEK value (1 = Sunday .. 7 = Saturday). */
	public static String getName(int dayOfWeek) {
		// Values outside 1 to 7 throw ArrayIndexOutOfBoundsException.
		return NAMES[dayOfWeek - 1];
	}
}
