/*
 * Image-loading callback that crops each loaded bitmap to a square thumbnail sized for a
 * three-column grid and sets it on the given ImageView. The start, failure and cancel callbacks do
 * nothing.
 */
package com.pelnotia.android;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.pelnotia.android.utils.ScreenUtils;

class WorshipThumbnailLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
	final WorshipActivity activity;

	final int sidePadding;

	final ImageView imageView;

	WorshipThumbnailLoadListener(WorshipActivity activity, int sidePadding,
			ImageView imageView) {
		this.activity = activity;
		this.sidePadding = sidePadding;
		this.imageView = imageView;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

		// Subtracts sidePadding*6 from the screen width, then splits into three. Example: width 1080,
		// sidePadding 2 gives (1080-12)/3 = 356.
		int width = (ScreenUtils.getScreenWidth(activity) - sidePadding * 6) / 3;

		// extractThumbnail scales and centre-crops the source to width by width, so a non-square
		// image loses its edges.
		Bitmap resizeBitmap = ThumbnailUtils.extractThumbnail(loadedImage,
				width, width);

		// The bitmap goes to the ImageView passed to the constructor, not to the view argument of
		// this callback.
		imageView.setImageBitmap(resizeBitmap);

	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

}
