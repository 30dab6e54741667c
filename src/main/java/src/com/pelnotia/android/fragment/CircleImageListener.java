package com.pelnotia.android.fragment;

import android.graphics.Bitmap;

import com.pelnotia.android.image.ImageUtils;

/**
 * Applies the circular variant of bitmap processing to each loaded image.
 */
class CircleImageListener implements com.b.a.b.c.a_2 {

	final MemberFragment owner;

	CircleImageListener(MemberFragment owner) {
		this.owner = owner;
	}

	@Override
	public void a(Bitmap bitmap, com.b.a.b.e.a_2 target, com.b.a.b.a.g source) {
		target.a(ImageUtils.processBitmap(bitmap, true));
	}

}
