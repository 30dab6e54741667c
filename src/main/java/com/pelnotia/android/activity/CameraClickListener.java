/*
 * Handles the camera choice in the photo picker dialog. It closes the dialog, builds a file path
 * in a prayer folder under the activity's storage directory, and stores that path and its Uri on
 * FeedActivity. It then starts the camera under request code 100, which
 * FeedActivity.onActivityResult checks for.
 */
package com.pelnotia.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

class CameraClickListener implements View.OnClickListener {
	final FeedActivity activity;
	final Dialog dialog;
	CameraClickListener(FeedActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File dir = new File(activity.storageDir + "/prayer");
		if (!dir.exists()) {
			dir.mkdir();
		}
		// The name uses whole seconds, so 1234567 ms gives temp_1234.png, and two shots in the
		// same second get the same path.
		activity.photoPath = activity.storageDir + "/prayer/" + "temp_"
				+ System.currentTimeMillis() / 1000 + ".png";

		File file = new File(activity.photoPath);
		activity.photoUri = Uri.fromFile(file);
		intent.putExtra(MediaStore.EXTRA_OUTPUT,activity.photoUri);

		activity.startActivityForResult(intent, 100);
	}
}
