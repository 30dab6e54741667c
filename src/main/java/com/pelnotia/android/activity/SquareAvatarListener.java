package com.pelnotia.android.activity;

import android.graphics.Bitmap;

import com.pelnotia.android.image.ImageUtils;

/**
 * Blessing avatars use roundBitmap with false, unlike the buddha tiles, which pass true.
 */
class SquareAvatarListener implements com.b.a.b.c.a_2 {
	final PrayDetailActivity activity;

	SquareAvatarListener(PrayDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(Bitmap loadedImage,
			com.b.a.b.e.a_2 imageAware, com.b.a.b.a.g loadedFrom) {
		imageAware.a(ImageUtils.roundBitmap(loadedImage, false));

	}

}
