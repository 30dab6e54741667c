/*
 * Stores the field text in phoneValue after every edit, which SubmitClickListener later checks and
 * the order task sends.
 */
package com.pelnotia.android;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the typed contact phone.
 */
class PhoneTextWatcher implements TextWatcher {
	final PersonalWorhipActivity activity;

	PhoneTextWatcher(PersonalWorhipActivity activity) {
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
		// Trimmed, so leading or trailing spaces reach neither the phone check nor the order.
		activity.phoneValue = s.toString().trim();
	}
}
