/*
 * Rebuilds the day wheel whenever the month wheel moves, then refreshes the weekday label. In
 * solar mode it picks a 31, 30, 29 or 28 day range from the month lists and the leap-year test on
 * the year wheel. In lunar mode it asks the dialog for the lunar day names of the new month slot.
 */
package com.pelnotia.android.views;

import java.util.List;

class MonthChangeListener implements OnWheelChangedListener {
	final DatePickerDialog picker;
	final List int31List;
	final List int30List;

	MonthChangeListener(DatePickerDialog picker, List int31List,
			List int30List) {
		this.picker = picker;
		this.int31List = int31List;
		this.int30List = int30List;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// newValue is a 0-based index, so slot 0 is month 1.
		int selectedMonth = newValue + 1;
		if (picker.solarMode) {
			if (int31List.contains(String.valueOf(selectedMonth))) {
				picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
			} else if (int30List.contains(String.valueOf(selectedMonth))) {
				picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
			} else if (((picker.yearWheel.getCurrentItem() + picker.baseYear) % 4 == 0)
					&& ((picker.yearWheel.getCurrentItem() + picker.baseYear) % 100 != 0)
					|| ((picker.yearWheel.getCurrentItem() + picker.baseYear) % 400 == 0)) {
				picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
			} else {
				picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
			}
		} else {
			picker.dayWheel.setAdapter(new StringWheelAdapter(picker
					.getDayItems(
							picker.yearWheel.getCurrentItem() + picker.baseYear,
							selectedMonth)));
		}

		// Clamps a day index the new month no longer has. Example: index 30 (day 31) moved into a
		// 30-day month becomes index 29.
		if (picker.dayWheel.getCurrentItem() >= picker.dayWheel.getAdapter()
				.getItemCount()) {
			picker.dayWheel.setCurrentItem(picker.dayWheel.getAdapter().getItemCount() - 1, true);
		}
		picker.updateWeekLabel();
	}

}
