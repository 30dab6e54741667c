/*
 * Displayer for user avatars in the history list: each loaded bitmap goes through
 * ImageUtils.processBitmap with true, as the developer avatar does, before it is set on the view.
 */
package com.pelnotia.android.activity;

import android.graphics.Bitmap;

import com.pelnotia.android.image.ImageUtils;

class ReplyAvatarListener implements com.nostra13.universalimageloader.core.display.BitmapDisplayer {
	final ReplyAdapter adapter;

	ReplyAvatarListener(ReplyAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void display(Bitmap loadedImage, com.nostra13.universalimageloader.core.imageaware.ImageAware imageAware,
			com.nostra13.universalimageloader.core.assist.LoadedFrom loadedFrom) {
		imageAware.setImageBitmap(ImageUtils.processBitmap(loadedImage, true));

	}

}
