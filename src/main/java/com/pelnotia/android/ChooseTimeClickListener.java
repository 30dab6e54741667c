package com.pelnotia.android;

import android.view.View;
import android.widget.Toast;

/**
 * Shows the schedule's date picker once the details have built it.
 */
class ChooseTimeClickListener implements View.OnClickListener {
	final PersonalWorhipActivity activity;

	ChooseTimeClickListener(PersonalWorhipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Until a schedule exists, a toast says there is none instead of opening an empty picker.
		if (activity.datePicker == null) {
			Toast.makeText(activity, "暂无排期", Toast.LENGTH_SHORT).show();
		} else {
			activity.datePicker.show(activity.getSupportFragmentManager(), "schedule");
		}
	}
}
