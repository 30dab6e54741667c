/*
 * Image-loader displayer for temple logos: each loaded bitmap goes through
 * ImageUtils.processBitmap with false, matching the failure image TempleFragment builds and the
 * adapter's placeholder.
 */
package com.pelnotia.android.fragment;

import android.graphics.Bitmap;

import com.pelnotia.android.image.ImageUtils;

class ImageLoadListener implements com.nostra13.universalimageloader.core.display.BitmapDisplayer {

	final TempleFragment owner;

	ImageLoadListener(TempleFragment owner) {
		this.owner = owner;
	}

	@Override
	public void display(Bitmap bitmap, com.nostra13.universalimageloader.core.imageaware.ImageAware target, com.nostra13.universalimageloader.core.assist.LoadedFrom source) {

		target.setImageBitmap(ImageUtils.processBitmap(bitmap, false));
	}

}
