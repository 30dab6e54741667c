/*
 * Displayer for the handler picture load that MainDataLoadTask starts: each loaded bitmap goes
 * through ImageUtils.processBitmap with false as the second argument, and the target view shows
 * the returned bitmap instead of the original.
 */
package com.pelnotia.android.fragment;

import android.graphics.Bitmap;

import com.pelnotia.android.image.ImageUtils;

class HandlerPicCallback implements com.nostra13.universalimageloader.core.display.BitmapDisplayer {
    final MainDataLoadTask task;

    HandlerPicCallback(MainDataLoadTask mainDataLoadTask) {
        this.task = mainDataLoadTask;
    }

    @Override
    public void display(Bitmap bitmap, com.nostra13.universalimageloader.core.imageaware.ImageAware imageAware, com.nostra13.universalimageloader.core.assist.LoadedFrom source) {
        imageAware.setImageBitmap(ImageUtils.processBitmap(bitmap,false));
    }
}
