package com.pelnotia.android.fragment;

import android.graphics.Bitmap;

class SavedBackgroundPicCallback implements com.b.a.b.c.a_2 {
	final SavedBackgroundLayoutListener listener;

	SavedBackgroundPicCallback(SavedBackgroundLayoutListener savedBackgroundLayoutListener) {
		this.listener = savedBackgroundLayoutListener;
	}

	@Override
	public void a(Bitmap bitmap, com.b.a.b.e.a_2 imageAware, com.b.a.b.a.g source) {
		imageAware.a(bitmap);
	}
}
