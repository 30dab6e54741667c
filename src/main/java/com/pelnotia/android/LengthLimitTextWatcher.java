package com.pelnotia.android;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

/**
 * Cuts the wish back to 20 characters and says so.
 */
class LengthLimitTextWatcher implements TextWatcher {
	final PersonalWorhipActivity activity;

	LengthLimitTextWatcher(PersonalWorhipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Pasting 25 characters keeps the first 20.
		if (s.length() > 20) {
			// The re-fired call sees exactly 20 characters, so the toast shows only once per cut.
			Toast.makeText(activity, R.string.shangxiang_limit, Toast.LENGTH_SHORT).show();
			// Fires this watcher once more, with 20 characters.
			s.delete(20, s.length());
		}
	}
}
