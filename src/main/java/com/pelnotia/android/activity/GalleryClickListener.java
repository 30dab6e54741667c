package com.pelnotia.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * Opens the gallery picker; the chosen picture comes back as request 101.
 */
class GalleryClickListener implements View.OnClickListener {
	final FeedActivity activity;
	final Dialog dialog;
	GalleryClickListener(FeedActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// cancel, unlike dismiss, also runs the dialog's cancel listener if one is set.
		dialog.cancel();
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		activity.startActivityForResult(intent, 101);
	}
}
