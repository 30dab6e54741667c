/*
 * Click handler for the exit confirmation dialog's cancel button; it only dismisses the dialog it
 * was built with and leaves the account untouched.
 */
package com.pelnotia.android.fragment;

import android.app.Dialog;
import android.view.View;

class CancelClickListener implements View.OnClickListener {

	final ExitClickListener owner;
	final Dialog dialog;

	CancelClickListener(ExitClickListener owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}

}
