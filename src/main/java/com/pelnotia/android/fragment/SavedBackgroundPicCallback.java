/*
 * Shows the restored background bitmap unchanged in its target view; SavedBackgroundLayoutListener
 * passes it as the displayer for the saved-URL load.
 */
package com.pelnotia.android.fragment;

import android.graphics.Bitmap;

class SavedBackgroundPicCallback implements com.nostra13.universalimageloader.core.display.BitmapDisplayer {
	final SavedBackgroundLayoutListener listener;

	SavedBackgroundPicCallback(SavedBackgroundLayoutListener savedBackgroundLayoutListener) {
		this.listener = savedBackgroundLayoutListener;
	}

	@Override
	public void display(Bitmap bitmap, com.nostra13.universalimageloader.core.imageaware.ImageAware imageAware, com.nostra13.universalimageloader.core.assist.LoadedFrom source) {
		imageAware.setImageBitmap(bitmap);
	}
}
