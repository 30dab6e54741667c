/*
 * Closes the preview screen by finishing the PreviewActivity passed in, whenever its close control
 * is tapped.
 */
package com.pelnotia.android;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final PreviewActivity activity;

	CloseClickListener(PreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
