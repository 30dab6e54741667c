/*
 * Displayer for blessing row avatars on the detail screen. The image loader hands it each loaded
 * bitmap, which it runs through ImageUtils.processBitmap and sets on the target view.
 */
package com.pelnotia.android.activity;

import android.graphics.Bitmap;

import com.pelnotia.android.image.ImageUtils;

/**
 * Blessing avatars use processBitmap with false, unlike the buddha tiles, which pass true.
 */
class SquareAvatarListener implements com.nostra13.universalimageloader.core.display.BitmapDisplayer {
	final PrayDetailActivity activity;

	SquareAvatarListener(PrayDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void display(Bitmap loadedImage,
			com.nostra13.universalimageloader.core.imageaware.ImageAware imageAware, com.nostra13.universalimageloader.core.assist.LoadedFrom loadedFrom) {
		imageAware.setImageBitmap(ImageUtils.processBitmap(loadedImage, false));

	}

}
