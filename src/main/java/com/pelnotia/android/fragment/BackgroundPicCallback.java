package com.pelnotia.android.fragment;

import android.graphics.Bitmap;

class BackgroundPicCallback implements com.b.a.b.c.a_2 {
	final BackgroundLayoutListener listener;

	BackgroundPicCallback(BackgroundLayoutListener backgroundLayoutListener) {
		this.listener = backgroundLayoutListener;
	}

	@Override
	public void a(Bitmap bitmap, com.b.a.b.e.a_2 imageAware, com.b.a.b.a.g source) {
		imageAware.a(bitmap);
	}
}
