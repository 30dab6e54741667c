package com.pelnotia.android.fragment;

import android.graphics.Bitmap;

import com.pelnotia.android.image.ImageUtils;

/**
 * Applies the square, non-circular bitmap processing to each loaded temple logo.
 */
class ImageLoadListener implements com.b.a.b.c.a_2 {

	final TempleFragment owner;

	ImageLoadListener(TempleFragment owner) {
		this.owner = owner;
	}

	@Override
	public void a(Bitmap bitmap, com.b.a.b.e.a_2 target, com.b.a.b.a.g source) {

		target.a(ImageUtils.processBitmap(bitmap, false));
	}

}
