/*
 * Callback run after the dialog is dismissed through its cancel button.
 */
package com.pelnotia.android.views;

public interface OnCancelListener
{
	public void onCancel(com.pelnotia.android.views.DatePickerDialog datePickerDialog);
}
