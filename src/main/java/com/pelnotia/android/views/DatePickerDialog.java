/*
 * Shows a bottom-anchored dialog with year, month, day and hour wheels and turns their positions
 * into a Gregorian date. The constructor builds the layout and buttons, then updateWheels fills
 * every wheel from a Gregorian date, converting to lunar items when solarMode is false. Wheel and
 * button listeners in this package read and rewrite the dialog's package-private wheel fields and
 * solarMode, rebuild the month and day lists, and call updateWeekLabel. The getters map wheel
 * positions back to Gregorian values, so callers such as the confirm listener read the result
 * through getYear, getMonth, getDay or getSelectedCalendar.
 */
package com.pelnotia.android.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.pelnotia.android.R;
import com.pelnotia.android.calendar.LunarCalendar;
import com.pelnotia.android.calendar.LunarConverter;
import com.pelnotia.android.utils.WeekdayNames;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Bottom-anchored dialog of year, month, day and hour wheels. When solarMode is true the wheels
 * hold the Gregorian date directly. Otherwise they show lunar items, and the getters convert them
 * back to Gregorian.
 */
public class DatePickerDialog extends Dialog {
	
	/**
	 * Each updateWheels call reassigns the wheel fields, and the change and click listeners in
	 * this package read them directly.
	 */
	WheelView yearWheel;
	WheelView monthWheel;
	WheelView dayWheel;
	WheelView hourWheel;
	/**
	 * True when the wheels hold Gregorian values. LunarToggleListener flips it,
	 * SetDateClickListener resets it, and every getter branches on it.
	 */
	boolean solarMode;
	DatePickerListener confirmListener;
	com.pelnotia.android.views.OnCancelListener cancelListener;
	
	/**
	 * Last year on the year wheel; with baseYear 1901 the wheel has 2048 - 1901 + 1 = 148 items.
	 */
	private static int maxYear = 2048;
	
	/**
	 * Year wheel index 0. A year maps to index year - baseYear, so 2000 is index 99.
	 */
	static int baseYear = 1901;
	
	/**
	 * When true, a lunar year with a leap month gets a thirteenth month slot, and the getters and
	 * getDayItems shift later slots back by one.
	 */
	private boolean leapMonthEnabled = true;
	
	private boolean lunarToggleHidden = false;

	/**
	 * Indexed by hour wheel position, in parallel with CHINESE_HOURS. Index 0 is the empty label
	 * for the unknown hour, so valid indices run 0 to 12.
	 */
	static final String HOUR_RANGES[] = new String[] { "", "23:00—0:59",
			"1:00—2:59", "3:00—4:59", "5:00—6:59", "7:00—8:59",
			"9:00—10:59", "11:00—12:59", "13:00—14:59", "15:00—16:59",
			"17:00—18:59", "19:00—20:59", "21:00—22:59" };

	private static final String CHINESE_HOURS[] = new String[] { "未知", "子时",
			"丑时", "寅时", "卯时", "辰时", "巳时", "午时", "未时", "申时", "酉时",
			"戌时", "亥时" };

	/**
	 * Returns the slot of an exact match in CHINESE_HOURS. A null or unmatched name falls back to
	 * 0, the unknown slot.
	 */
	public static int indexOfChineseHour(String chineseHour) {
		int index = 0;
		if (chineseHour != null) {
			for (int i = 0; i < CHINESE_HOURS.length; i++) {
				if (CHINESE_HOURS[i].compareTo(chineseHour) == 0) {
					return i;
				}
			}
		}

		return index;
	}

	/**
	 * Construct a date picker dialog
	 * 
	 * @param context
	 *            Calling context
	 * @param solarMode
	 *            Initial calendar mode
	 * @param year
	 *            Initial year
	 * @param month
	 *            Initial month
	 * @param day
	 *            Initial day
	 * @param hour
	 *            Initial hour
	 */
	public DatePickerDialog(Context context, boolean solarMode, int year, int month, int day, int hour) {
		super(context);
		setupViews(solarMode, year, month, day, hour);
		// Runs after setupViews, so the year-wheel toggle button that setupViews just wired stays
		// hidden.
		findViewById(R.id.datepicker_hide_day).setVisibility(View.GONE);
	}

	/**
	 * Set callback for the confirm button
	 * 
	 * @param listener
	 *            Callback
	 */
	public DatePickerDialog setConfirmListener(DatePickerListener listener) {
		confirmListener = listener;
		return this;
	}

	/**
	 * requestWindowFeature comes before setContentView because a window rejects feature requests
	 * once its content is set.
	 */
	private void setupViews(boolean solarMode, int year, int month, int day,
			int hour) {
		this.solarMode = solarMode;
		// 去掉标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(true);

		setContentView(R.layout.date_picker_dialog);

		Window dialogWindow = getWindow();
		
		// Clears the default dialog background so only the layout's own background shows.
		dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
		
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		
		lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT; //设置宽度
		lp.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.BOTTOM;		
		
		// Exactly one of the cancel button and the calendar switch is shown. The switch icon shows
		// as checked while in solar mode.
		if (lunarToggleHidden) {
			ViewGroup btn = (ViewGroup) findViewById(R.id.datepicker_cancel);
			btn.setOnClickListener(new DismissClickListener(this));
			btn = (ViewGroup) findViewById(R.id.datepicker_switch_calendar);
			btn.setVisibility(View.GONE);
		} else {
			ViewGroup btn = (ViewGroup) findViewById(R.id.datepicker_switch_calendar);
			ImageView img = (ImageView) btn.findViewById(R.id.datepicker_img_switch_calendar);
			if (this.solarMode)
				img.setImageResource(R.drawable.img_checked);
			else
				img.setImageResource(R.drawable.img_unchecked);
			btn.setOnClickListener(new LunarToggleListener(this));
			
			btn = (ViewGroup) findViewById(R.id.datepicker_cancel);
			btn.setVisibility(View.GONE);
		}
		{
		ViewGroup btn = (ViewGroup) findViewById(R.id.datepicker_hide_day);
		ImageView img = (ImageView) btn.findViewById(R.id.datepicker_img_hide_day);
		if (this.showYearWheel)
			img.setImageResource(R.drawable.img_checked);
		else
			img.setImageResource(R.drawable.img_unchecked);
		btn.setOnClickListener(new YearWheelToggleListener(this));
		}
		
		View btn = findViewById(R.id.datepicker_reset);
		// The reset button keeps the constructor's arguments and restores them when pressed.
		btn.setOnClickListener(new SetDateClickListener(this, solarMode, year, month, day, hour));
		btn = findViewById(R.id.datepicker_ok);
		btn.setOnClickListener(new ValidateDateClickListener(this));

		updateWheels(year, month, day, hour);
	}
	boolean showYearWheel=true;
	/**
	 * Expects a Gregorian date with a 0-based month and an hour index from 0 to 12, and rebuilds
	 * all four wheels from it. In lunar mode it first converts the date through LunarCalendar.
	 * Change listeners are attached at the end, after the initial items are set.
	 */
	public void updateWheels(int year, int month, int day, int hour) {
		Calendar date = Calendar.getInstance();
		date.set(year, month, day);
		LunarCalendar lunar = new LunarCalendar(date);

		// Month numbers as 1-based strings, matched against String.valueOf(month + 1). February is
		// in neither list, so it gets the leap-year test.
		String[] int31 = { "1", "3", "5", "7", "8", "10", "12" };
		String[] int30 = { "4", "6", "9", "11" };
		List<String> int31List = Arrays.asList(int31);
		List<String> int30List = Arrays.asList(int30);

		yearWheel = (WheelView) findViewById(R.id.datepicker_year);
		if(!showYearWheel)
			yearWheel.setVisibility(View.GONE);
		else
			yearWheel.setVisibility(View.VISIBLE);
		
		yearWheel.setAdapter(new NumericWheelAdapter(baseYear, maxYear));
		yearWheel.setCyclic(false);
		yearWheel.setLabel("年");
		// In lunar mode the wheel uses the lunar year of the converted date, not the Gregorian
		// year argument.
		if (this.solarMode)
			yearWheel.setCurrentItem(year - baseYear);
		else
			yearWheel.setCurrentItem(lunar.getYear() - baseYear);

		monthWheel = (WheelView) findViewById(R.id.datepicker_month);
		if (this.solarMode) {
			monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
			// The adapter holds 1 to 12, so the 0-based month is already the right index.
			monthWheel.setCurrentItem(month);
		} else {
			monthWheel.setAdapter(new StringWheelAdapter(
					getMonthItems(lunar.getYear())));
			// Example: with leap month 4 and m = 6, m is past the leap month, so it becomes 7 and
			// index 6 is selected. With m = 4 and isLeapMonth true, m becomes 5, which selects the
			// leap slot at index 4.
			int m = lunar.getMonth() + 1;
			// Leap months take an extra slot in the month list
			if (leapMonthEnabled
					&& ((m > LunarCalendar.getLeapMonth(lunar.getYear()) && LunarCalendar
							.getLeapMonth(lunar.getYear()) > 0) || lunar.isLeapMonth())) {
				m++;
			}
			monthWheel.setCurrentItem(m - 1);
		}
		monthWheel.setCyclic(false);
		monthWheel.setLabel("月");

		dayWheel = (WheelView) findViewById(R.id.datepicker_day);
		dayWheel.setCyclic(false);
		if (this.solarMode) {
			// Leap-year rule: divisible by 4 but not by 100, or divisible by 400. So 2000 gets 29
			// days and 1900 gets 28.
			if (int31List.contains(String.valueOf((month + 1)))) {
				dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
			} else if (int30List.contains(String.valueOf((month + 1)))) {
				dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
			} else if (((year % 4 == 0) && (year % 100 != 0))
					|| (year % 400 == 0)) {
				dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
			} else {
				dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
			}
			dayWheel.setCurrentItem(day - 1);
		} else {
			// The day list comes from the month slot just selected, so it must be built after the
			// month wheel is set.
			dayWheel.setAdapter(new StringWheelAdapter(getDayItems(
					lunar.getYear(), monthWheel.getCurrentItem() + 1)));
			dayWheel.setCurrentItem(lunar.getDay() - 1);
		}

		hourWheel = (WheelView) findViewById(R.id.datepicker_hour);
		hourWheel.setCyclic(false);
		hourWheel.setAdapter(new StringWheelAdapter(CHINESE_HOURS));
		// hour must be 0 to 12, since it indexes both CHINESE_HOURS and HOUR_RANGES.
		hourWheel.setCurrentItem(hour);
		hourWheel.setLabel(HOUR_RANGES[hour]);

		// Called before the listeners are added, so the weekday label is set for the initial date.
		updateWeekLabel();
		yearWheel.addChangingListener(new YearChangeListener(this, int31List, int30List));
		monthWheel.addChangingListener(new MonthChangeListener(this, int31List, int30List));
		dayWheel.addChangingListener(new WeekLabelUpdateListener(this));
		hourWheel.addChangingListener(new HourLabelListener(this));
	}

	/**
	 * Reads the date back through the Gregorian getters, so in lunar mode the weekday label still
	 * reflects the converted Gregorian day.
	 */
	final void updateWeekLabel() {
		int year = getYear();
		int month = getMonth();
		int day = getDay();

		Calendar date = Calendar.getInstance();
		date.set(year, month, day);

		dayWheel.setLabel(WeekdayNames.getName(date.get(Calendar.DAY_OF_WEEK)));
	}

	/**
	 * Builds the 12 lunar month names with the month character stripped, and inserts the leap
	 * month right after its regular month. That gives 13 items when leapMonthEnabled is true and
	 * the year has a leap month. With showYearWheel false the leap slot is left out.
	 */
	String[] getMonthItems(int year) {
	
		List<String> monthItems = new ArrayList<String>();
		int lunarMonth = LunarCalendar.getLeapMonth(year);
		if (!showYearWheel)
			lunarMonth = 0;
		for (int i = 1; i <= 12; i++) {

			monthItems.add(LunarCalendar.getMonthName(i, false).replaceAll("月", ""));

			if (leapMonthEnabled && i == lunarMonth) {
				monthItems.add(LunarCalendar.getMonthName(i, true).replaceAll("月", ""));
			}
		}
		String[] items = new String[monthItems.size()];
		monthItems.toArray(items);
		return items;
	}

	/**
	 * Example with leap month 4: slot 5 drops to 4, which equals the leap month, so it is passed
	 * on as 16 (leap month + 12) to getDaysInMonth. Slot 6 drops to 5, the regular fifth month.
	 */
	final String[] getDayItems(int year, int month) {
		// month is the 1-based month wheel slot; slots after a leap month run one ahead.
		int leapMonth = LunarCalendar.getLeapMonth(year);
		if (leapMonth > 0 && month > leapMonth && --month == leapMonth)
			month += 12;

		List<String> dayItems = new ArrayList<String>();
		for (int i = 1; i <= LunarCalendar.getDaysInMonth(year, month); i++) {
			dayItems.add(LunarCalendar.getDayName(i));
		}

		String[] items = new String[dayItems.size()];
		dayItems.toArray(items);
		return items;
	}

	/**
	 * Get the Chinese hour
	 * 
	 * @return Chinese hour name
	 */
	public String getChineseHour() {
		// Throws ArrayIndexOutOfBoundsException if the hour wheel position is outside 0 to 12.
		return CHINESE_HOURS[hourWheel.getCurrentItem()];
	}

	/**
	 * Get the index of Chinese hour
	 * 
	 * @return Index of Chinese hour. 0=Unknown, 1=Zi, 2=Chou, and so forth.
	 */
	public int getHourIndex() {
		return hourWheel.getCurrentItem();
	}

	/**
	 * Get the year number
	 * 
	 * @return Year number (Gregorian)
	 */
	public int getYear() {
		// In lunar mode the month slot is mapped back to a lunar month number, with the leap month
		// as month + 12 as in getDayItems. Index 0 of LunarConverter.lunarToSolar's result is the
		// Gregorian year.
		int selectedMonth;
		int calendarYear;

		if (solarMode) {
			calendarYear = yearWheel.getCurrentItem() + baseYear;
		} else {
			selectedMonth = monthWheel.getCurrentItem() + 1;
			if (leapMonthEnabled) {
				int leapMonth = LunarCalendar.getLeapMonth(yearWheel
						.getCurrentItem() + baseYear);
				if (leapMonth > 0 && selectedMonth > leapMonth) {
					selectedMonth--;
					if (selectedMonth == leapMonth) {
						selectedMonth += 12;
					}
				}
			}

			calendarYear = LunarConverter.lunarToSolar(yearWheel
					.getCurrentItem() + baseYear, selectedMonth, dayWheel
					.getCurrentItem() + 1)[0];
		}

		return calendarYear;
	}

	/**
	 * Get the zero-based (0-11) month
	 * 
	 * @return Month number (Gregorian)
	 */
	public int getMonth() {
		// Index 1 of the lunarToSolar result is 1-based, hence the minus one to return 0 to 11.
		int selectedMonth;
		int calendarMonth;

		if (solarMode) {
			calendarMonth = monthWheel.getCurrentItem();
		} else {
			selectedMonth = monthWheel.getCurrentItem() + 1;
			if (leapMonthEnabled) {
				int leapMonth = LunarCalendar.getLeapMonth(yearWheel
						.getCurrentItem() + baseYear);
				if (leapMonth > 0 && selectedMonth > leapMonth) {
					selectedMonth--;
					if (selectedMonth == leapMonth) {
						selectedMonth += 12;
					}
				}
			}

			calendarMonth = LunarConverter.lunarToSolar(yearWheel.getCurrentItem()
					+ baseYear, selectedMonth, dayWheel.getCurrentItem() + 1)[1] - 1;
		}

		return calendarMonth;
	}

	/**
	 * Get the day number within month
	 * 
	 * @return Day number (Gregorian)
	 */
	public int getDay() {
		// Index 2 of the lunarToSolar result is the Gregorian day of month.
		int selectedMonth;
		int calendarDay;

		if (solarMode) {
			calendarDay = dayWheel.getCurrentItem() + 1;
		} else {
			selectedMonth = monthWheel.getCurrentItem() + 1;
			if (leapMonthEnabled) {
				int leapMonth = LunarCalendar.getLeapMonth(yearWheel
						.getCurrentItem() + baseYear);
				if (leapMonth > 0 && selectedMonth > leapMonth) {
					selectedMonth--;
					if (selectedMonth == leapMonth) {
						selectedMonth += 12;
					}
				}
			}

			calendarDay = LunarConverter.lunarToSolar(yearWheel.getCurrentItem()
					+ baseYear, selectedMonth, dayWheel.getCurrentItem() + 1)[2];
		}

		return calendarDay;
	}

	/**
	 * Get the date as a Gregorian calendar object
	 * 
	 * @return Gregorian calendar data
	 */
	public Calendar getSelectedCalendar() {
		// Each getter converts separately, so lunar mode runs the conversion three times. The hour
		// wheel is not applied; hour and minute are set to 0.
		Calendar dateCalendar = Calendar.getInstance();
		dateCalendar.set(getYear(), getMonth(), getDay(), 0, 0);

		return dateCalendar;
	}

	/**
	 * Get the calendar mode
	 * 
	 * @return Calendar mode flag
	 */
	public boolean isSolar() {
		return solarMode;
	}
}
