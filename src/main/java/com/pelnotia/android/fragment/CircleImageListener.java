/*
 * Image-loader displayer that passes every loaded bitmap through ImageUtils.processBitmap with
 * true as the second argument and shows the result on the target, whether it came from memory,
 * disk or network.
 */
package com.pelnotia.android.fragment;

import android.graphics.Bitmap;

import com.pelnotia.android.image.ImageUtils;

class CircleImageListener implements com.nostra13.universalimageloader.core.display.BitmapDisplayer {

	final MemberFragment owner;

	CircleImageListener(MemberFragment owner) {
		this.owner = owner;
	}

	@Override
	public void display(Bitmap bitmap, com.nostra13.universalimageloader.core.imageaware.ImageAware target, com.nostra13.universalimageloader.core.assist.LoadedFrom source) {
		target.setImageBitmap(ImageUtils.processBitmap(bitmap, true));
	}

}
