/*
 * Runs when the image loader finishes a load and puts a square thumbnail of the bitmap into the
 * given ImageView. The thumbnail is sized so three fit across the screen. Start, failure and
 * cancel do nothing, so a failed load leaves the view unchanged.
 */
package com.pelnotia.android;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.pelnotia.android.utils.ScreenUtils;

class ThumbnailLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

    ThumbnailLoadListener(FuProgress progress, int padding, ImageView imageView) {
        this.progress = progress;
        this.padding = padding;
        this.imageView = imageView;
    }

    public void onLoadingStarted(String s, View view) {
    }

    public void onLoadingFailed(String s, View view, FailReason reason) {
    }

    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // Three square thumbnails per screen row
        int side = (ScreenUtils.getScreenWidth(progress) - 6 * padding) / 3;
        // extractThumbnail scales and center-crops the bitmap to side × side.
        Bitmap thumbnail = ThumbnailUtils.extractThumbnail(bitmap, side, side);
        imageView.setImageBitmap(thumbnail);
    }

    public void onLoadingCancelled(String s, View view) {
    }

    final FuProgress progress;
    final int padding;
    /**
     * The thumbnail goes into this view, not into the view passed to the callback.
     */
    final ImageView imageView;
}
