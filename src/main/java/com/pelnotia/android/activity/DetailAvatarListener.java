/*
 * Image loader displayer for the buddha tiles on the detail screen: each loaded bitmap is passed
 * through ImageUtils.processBitmap with true before it is set on the target view.
 */
package com.pelnotia.android.activity;

import android.graphics.Bitmap;

import com.pelnotia.android.image.ImageUtils;

class DetailAvatarListener implements com.nostra13.universalimageloader.core.display.BitmapDisplayer {
	final PrayDetailActivity activity;

	DetailAvatarListener(PrayDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void display(Bitmap loadedImage,
			com.nostra13.universalimageloader.core.imageaware.ImageAware imageAware, com.nostra13.universalimageloader.core.assist.LoadedFrom loadedFrom) {
		imageAware.setImageBitmap(ImageUtils.processBitmap(loadedImage, true));
	}

}
