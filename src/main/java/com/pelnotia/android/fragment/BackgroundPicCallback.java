/*
 * Shows a loaded background bitmap unchanged in its target view; BackgroundLayoutListener passes
 * it as the displayer for the background image load.
 */
package com.pelnotia.android.fragment;

import android.graphics.Bitmap;

class BackgroundPicCallback implements com.nostra13.universalimageloader.core.display.BitmapDisplayer {
	final BackgroundLayoutListener listener;

	BackgroundPicCallback(BackgroundLayoutListener backgroundLayoutListener) {
		this.listener = backgroundLayoutListener;
	}

	@Override
	public void display(Bitmap bitmap, com.nostra13.universalimageloader.core.imageaware.ImageAware imageAware, com.nostra13.universalimageloader.core.assist.LoadedFrom source) {
		imageAware.setImageBitmap(bitmap);
	}
}
