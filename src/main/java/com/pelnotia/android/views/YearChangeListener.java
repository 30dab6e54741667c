/*
 * Reacts to changes on the year wheel. In solar mode it resizes the day wheel for the current
 * month, using the new year for February's leap-year test. In lunar mode it rebuilds the month
 * list, which can gain or lose a leap slot, and the day list for the current month slot. It then
 * clamps the month and day positions and refreshes the weekday label.
 */
package com.pelnotia.android.views;

import java.util.List;

class YearChangeListener implements OnWheelChangedListener {
	final DatePickerDialog picker;
	final List int31List;
	final List int30List;

	YearChangeListener(DatePickerDialog picker, List int31List,
			List int30List) {
		this.picker = picker;
		this.int31List = int31List;
		this.int30List = int30List;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Converts the wheel index back to a year; index 99 gives 2000.
		int calendarYear = newValue + picker.baseYear;
		if (picker.solarMode) {
			if (int31List.contains(String.valueOf((picker.monthWheel
					.getCurrentItem() + 1)))) {
				picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
			} else if (int30List.contains(String.valueOf((picker.monthWheel
					.getCurrentItem() + 1)))) {
				picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
			} else if (((calendarYear % 4 == 0) && (calendarYear % 100 != 0))
					|| (calendarYear % 400 == 0)) {
				picker.dayWheel.setAdapter(new NumericWheelAdapter(1,
						29));
			} else {
				picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
			}
		} else {
			picker.monthWheel.setAdapter(new StringWheelAdapter(
					picker.getMonthItems(calendarYear)));
			// The day list is built from the month slot as it stands before the month clamp below.
			picker.dayWheel.setAdapter(new StringWheelAdapter(picker
					.getDayItems(calendarYear,
							picker.monthWheel.getCurrentItem() + 1)));
		}

		if (picker.monthWheel.getCurrentItem() >= picker.monthWheel.getAdapter()
				.getItemCount()) {
			picker.monthWheel.setCurrentItem(picker.monthWheel.getAdapter().getItemCount() - 1,
					true);
		}
		// Example: 29 February 2000 is day index 28. Moving to 2001 leaves 28 items, so the index
		// drops to 27.
		if (picker.dayWheel.getCurrentItem() >= picker.dayWheel.getAdapter()
				.getItemCount()) {
			picker.dayWheel.setCurrentItem(picker.dayWheel.getAdapter().getItemCount() - 1, true);
		}
		picker.updateWeekLabel();
	}

}
