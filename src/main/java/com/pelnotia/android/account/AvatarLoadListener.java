/*
 * Displays avatars loaded by Universal Image Loader after passing each bitmap through
 * ImageUtils.processBitmap with its flag set to true, showing the returned bitmap in place of the
 * original whatever its load source.
 */
package com.pelnotia.android.account;

import android.graphics.Bitmap;

import com.pelnotia.android.image.ImageUtils;

class AvatarLoadListener implements com.nostra13.universalimageloader.core.display.BitmapDisplayer {

	final ProfileActivity activity;
	
	AvatarLoadListener(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void display(Bitmap loadedImage, com.nostra13.universalimageloader.core.imageaware.ImageAware imageAware,
			com.nostra13.universalimageloader.core.assist.LoadedFrom loadedFrom) {
		Bitmap roundBitmap = ImageUtils.processBitmap(loadedImage, true);
		imageAware.setImageBitmap(roundBitmap);
	}
}
