package com.pelnotia.android.activity;

import android.graphics.Bitmap;

import com.pelnotia.android.image.ImageUtils;

/**
 * Rounds buddha tile avatars with the same true flag as the reply avatars.
 */
class DetailAvatarListener implements com.b.a.b.c.a_2 {
	final PrayDetailActivity activity;

	DetailAvatarListener(PrayDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(Bitmap loadedImage,
			com.b.a.b.e.a_2 imageAware, com.b.a.b.a.g loadedFrom) {
		imageAware.a(ImageUtils.roundBitmap(loadedImage, true));
	}

}
