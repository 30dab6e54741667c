package com.pelnotia.android.activity;

import android.graphics.Bitmap;

import com.pelnotia.android.image.ImageUtils;

/**
 * Rounds each loaded avatar on the history list before it is displayed.
 */
class ReplyAvatarListener implements com.b.a.b.c.a_2 {
	final ReplyAdapter adapter;

	ReplyAvatarListener(ReplyAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void a(Bitmap loadedImage, com.b.a.b.e.a_2 imageAware,
			com.b.a.b.a.g loadedFrom) {
		imageAware.a(ImageUtils.roundBitmap(loadedImage, true));

	}

}
