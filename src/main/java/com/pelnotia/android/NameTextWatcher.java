package com.pelnotia.android;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the typed name for the current mode: userName for oneself, pendingName for a relative.
 */
class NameTextWatcher implements TextWatcher {
	final PersonalWorhipActivity activity;

	NameTextWatcher(PersonalWorhipActivity activity) {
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
		// forSelf is read on each change, so after a mode switch later edits go to the other
		// field.
		if (activity.forSelf) {
			// Stored trimmed; a name of only spaces becomes empty.
			activity.userName = s.toString().trim();
		} else {
			activity.pendingName = s.toString().trim();
		}
	}
}
