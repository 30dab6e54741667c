/*
 * Cancel button of the photo picker dialog: a click dismisses the dialog and changes no activity
 * state.
 */
package com.pelnotia.android.activity;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final FeedActivity activity;
	final Dialog dialog;
	DismissClickListener(FeedActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
