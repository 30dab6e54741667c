package com.pelnotia.android.calendar;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * A Gregorian day in the Chinese lunar calendar, for the lunar years 1900-2048. The month is
 * zero-based as in Calendar; a leap month keeps the number of the month it follows.
 */
public class LunarCalendar {

	/**
	 * One entry per lunar year from 1900: bits 15..4 say which of months 1..12 have 30 days
	 * (bit 16 - m for month m), bits 3..0 hold the leap month (0 = none) and bit 16 says whether
	 * the leap month has 30 days.
	 */
	static final int[] LUNAR_INFO = { 0x04bd8, 0x04ae0, 0x0a570, 0x054d5,
			0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2, 0x04ae0,
			0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2,
			0x095b0, 0x14977, 0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40,
			0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970, 0x06566, 0x0d4a0,
			0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7,
			0x0c950, 0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0,
			0x092d0, 0x0d2b2, 0x0a950, 0x0b557, 0x06ca0, 0x0b550, 0x15355,
			0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
			0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263,
			0x0d950, 0x05b57, 0x056a0, 0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0,
			0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6, 0x095b0,
			0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46,
			0x0ab60, 0x09570, 0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50,
			0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0, 0x0c960, 0x0d954,
			0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0,
			0x0cab5, 0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0,
			0x0a5b0, 0x15176, 0x052b0, 0x0a930, 0x07954, 0x06aa0, 0x0ad50,
			0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
			0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6,
			0x0d250, 0x0d520, 0x0dd45, 0x0b5a0, 0x056d0, 0x055b2, 0x049b0,
			0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0 };

	/** Lunar 1900-01-01 fell on 1900-01-31 (UTC milliseconds). */
	static final long BASE = -2206396800000L;

	static final long DAY = 86400000L;

	private static final String[] MONTH_NAMES = { "正", "二", "三", "四", "五",
			"六", "七", "八", "九", "十", "冬", "腊" };

	private static final String[] DAY_PREFIXES = { "初", "十", "廿", "三" };

	private static final String[] DIGITS = { "十", "一", "二", "三", "四", "五",
			"六", "七", "八", "九" };

	private int year;
	private int month;
	private int day;
	private boolean leap;

	public LunarCalendar(Calendar calendar) {
		// Rebuilt at UTC midnight, so the difference from BASE is a whole number of days whatever
		// the caller's time zone or daylight saving.
		Calendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		utc.clear();
		utc.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		// Days since lunar 1900-01-01; for example, 1900-02-01 gives 1.
		int offset = (int) ((utc.getTimeInMillis() - BASE) / DAY);
		year = 1900;
		// The date must fall within the years LUNAR_INFO covers.
		while (offset >= yearDays(year)) {
			offset -= yearDays(year++);
		}
		int leapMonth = getLeapMonth(year);
		// month is 1-based here; a leap month is tested right after the regular month it follows.
		for (month = 1; offset >= monthDays(year, month); month++) {
			offset -= monthDays(year, month);
			if (month == leapMonth) {
				if (offset < leapDays(year)) {
					leap = true;
					break;
				}
				offset -= leapDays(year);
			}
		}
		// Both loop exits leave month 1-based, and offset counts from 0 within the month, so day
		// runs 1 to 30.
		month--;
		day = offset + 1;
	}

	public int getYear() {
		return year;
	}

	public int getMonth() {
		return month;
	}

	public int getDay() {
		return day;
	}

	public boolean isLeapMonth() {
		return leap;
	}

	/**
	 * The lunar date as shown to users, e.g. "2023年闰二月初一".
	 */
	public String format() {
		return year + "年" + getMonthName(month + 1, leap) + getDayName(day);
	}

	/** The leap month of a lunar year, 1..12, or 0 without one. */
	public static int getLeapMonth(int year) {
		// year must lie within LUNAR_INFO, which is indexed from 1900.
		return LUNAR_INFO[year - 1900] & 0xf;
	}

	/**
	 * Returns 0 when there is no leap month, so yearDays can add it without a check.
	 */
	static int leapDays(int year) {
		return getLeapMonth(year) == 0 ? 0
				: (LUNAR_INFO[year - 1900] & 0x10000) != 0 ? 30 : 29;
	}

	/**
	 * month must be 1..12; 0x10000 >> month picks bit 16 - month, so month 1 tests 0x8000.
	 */
	static int monthDays(int year, int month) {
		return (LUNAR_INFO[year - 1900] & (0x10000 >> month)) != 0 ? 30 : 29;
	}

	static int yearDays(int year) {
		int days = leapDays(year);
		for (int m = 1; m <= 12; m++) {
			days += monthDays(year, m);
		}
		return days;
	}

	/**
	 * Days in a lunar month (1-based); its leap month is passed as month + 12.
	 */
	public static int getDaysInMonth(int year, int month) {
		// A month over 12 that is not this year's leap month falls back to a regular month: 14
		// gives month 2's length.
		if (month > 12 && month - 12 == getLeapMonth(year)) {
			return leapDays(year);
		}
		return monthDays(year, (month - 1) % 12 + 1);
	}

	/** "正月" .. "腊月", with "闰" before a leap month. */
	public static String getMonthName(int month, boolean leap) {
		return (leap ? "闰" : "") + MONTH_NAMES[month - 1] + "月";
	}

	/** "初一" .. "三十". */
	public static String getDayName(int day) {
		// day must be 1..30. Days 10 and 20 are special-cased because the general rule would give
		// 十十 and 廿十; day 30 gives 三十.
		if (day == 10) {
			return "初十";
		}
		if (day == 20) {
			return "二十";
		}
		return DAY_PREFIXES[day / 10] + DIGITS[day % 10];
	}
}
