/*
 * Closes the dialog on click, then notifies the dialog's cancel listener if one is set.
 */
package com.pelnotia.android.views;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final DatePickerDialog dialog;

	DismissClickListener(DatePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if(dialog.cancelListener != null)
		{
			dialog.cancelListener.onCancel(dialog);
		}
	}
}
