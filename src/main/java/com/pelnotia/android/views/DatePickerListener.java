/*
 * Callback for the confirm button. It receives the dialog so it can read the chosen date.
 */
package com.pelnotia.android.views;

public interface DatePickerListener
{
	public void onConfirm(com.pelnotia.android.views.DatePickerDialog datePickerDialog);
}
