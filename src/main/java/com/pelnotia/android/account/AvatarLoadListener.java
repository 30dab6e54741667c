package com.pelnotia.android.account;

import android.graphics.Bitmap;

import com.pelnotia.android.image.ImageUtils;

/**
 * Rounds a loaded avatar bitmap before it is shown.
 */
class AvatarLoadListener implements com.b.a.b.c.a_2 {

	final ProfileActivity activity;
	
	AvatarLoadListener(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(Bitmap loadedImage, com.b.a.b.e.a_2 imageAware,
			com.b.a.b.a.g loadedFrom) {
		Bitmap roundBitmap = ImageUtils.roundBitmap(loadedImage, true);
		// The rounded bitmap replaces the loaded one in the target view.
		imageAware.a(roundBitmap);
	}
}
