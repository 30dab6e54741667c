/*
 * Shows the recommend picture bitmap unchanged; MainDataLoadTask uses it as the displayer for the
 * "recommend_pic" load into the header image.
 */
package com.pelnotia.android.fragment;

import android.graphics.Bitmap;

class RecommendPicCallback implements com.nostra13.universalimageloader.core.display.BitmapDisplayer {
    final MainDataLoadTask task;

    RecommendPicCallback(MainDataLoadTask mainDataLoadTask) {
        this.task = mainDataLoadTask;
    }

    @Override
    public void display(Bitmap bitmap, com.nostra13.universalimageloader.core.imageaware.ImageAware imageAware, com.nostra13.universalimageloader.core.assist.LoadedFrom source) {
        imageAware.setImageBitmap(bitmap);
    }
}
