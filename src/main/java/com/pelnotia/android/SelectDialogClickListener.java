/*
 * Stores the position of the clicked dialog item as priestIndex and refreshes the shown text.
 */
package com.pelnotia.android;

import android.content.DialogInterface;

/**
 * Takes the priest item picked in the dialog.
 */
class SelectDialogClickListener implements DialogInterface.OnClickListener {
	final PersonalWorhipActivity activity;

	SelectDialogClickListener(PersonalWorhipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Zero-based position; it replaces -1, the value SubmitClickListener rejects.
		activity.priestIndex = which;
		activity.refreshPriestText();
	}
}
