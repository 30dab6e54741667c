/*
 * Opens PreviewActivity at a fixed image index, passing the index as "select" and the whole image
 * list as "images".
 */
package com.pelnotia.android;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

class PreviewClickListener implements View.OnClickListener {

	final WorshipActivity activity;

	final int position;

	final ArrayList images;

	PreviewClickListener(WorshipActivity activity, int position,
			ArrayList images) {
		this.activity = activity;
		this.position = position;
		this.images = images;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, PreviewActivity.class);
		intent.putExtra("select", position);
		// The list travels in the intent as a Serializable ArrayList, so its elements must be
		// serializable too.
		intent.putExtra("images", images);
		activity.startActivity(intent);
	}

}
