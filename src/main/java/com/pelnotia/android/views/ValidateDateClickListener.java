/*
 * Confirm action: compares the selected Gregorian date with today by year, then month, then day.
 * If the date lies after today it shows a toast; otherwise it dismisses the dialog and calls the
 * confirm listener if one is set.
 */
package com.pelnotia.android.views;

import android.view.View;
import android.widget.Toast;

import com.pelnotia.android.R;

import java.util.Calendar;

class ValidateDateClickListener implements View.OnClickListener {
	final DatePickerDialog dialog;

	ValidateDateClickListener(DatePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Calendar date = dialog.getSelectedCalendar();
		Calendar now = Calendar.getInstance();
		// Dates in the future are rejected
		if (date.get(Calendar.YEAR) > now.get(Calendar.YEAR)
				|| (date.get(Calendar.YEAR) == now.get(Calendar.YEAR) && date
						.get(Calendar.MONTH) > now.get(Calendar.MONTH))
				|| (date.get(Calendar.YEAR) == now.get(Calendar.YEAR)
						&& date.get(Calendar.MONTH) == now.get(Calendar.MONTH) && date
						.get(Calendar.DAY_OF_MONTH) > now
						.get(Calendar.DAY_OF_MONTH))) {
			// Example: if today is the fifth of a month, the sixth of that month fails the day
			// test. The time of day is never compared.
			Toast.makeText(dialog.getContext(), R.string.invalid_date,
					Toast.LENGTH_SHORT).show();
		} else {
			dialog.dismiss();
			if(dialog.confirmListener != null)
			{
				dialog.confirmListener.onConfirm(dialog);
			}
		}
	}
}
