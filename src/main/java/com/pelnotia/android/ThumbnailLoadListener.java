package com.pelnotia.android;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.pelnotia.android.utils.ScreenUtils;

/**
 * Load callback that fits a loaded image into a square thumbnail.
 */
class ThumbnailLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

    ThumbnailLoadListener(FuProgress fuprogress, int i, ImageView imageview) {
        this.progress = fuprogress;
        this.size = i;
        this.imageView = imageview;
    }

    public void onLoadingStarted(String s, View view) {
    }

    public void onLoadingFailed(String s, View view, FailReason reason) {
    }

    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // Three square thumbnails per screen row
        int i = (ScreenUtils.getScreenWidth(progress) - 6 * size) / 3;
        Bitmap bitmap1 = ThumbnailUtils.extractThumbnail(bitmap, i, i);
        imageView.setImageBitmap(bitmap1);
    }

    public void onLoadingCancelled(String s, View view) {
    }

    final FuProgress progress;
    final int size;
    final ImageView imageView;
}
