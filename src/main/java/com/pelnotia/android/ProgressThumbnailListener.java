/*
 * Image-loader callback for ShangXiangProgress. Once a picture has loaded, it sets a square
 * thumbnail on the ImageView given at construction, not on the view the loader reports. The start,
 * failure and cancel callbacks do nothing, so a failed load leaves the view unchanged.
 */
package com.pelnotia.android;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.pelnotia.android.utils.ScreenUtils;

class ProgressThumbnailListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    final ShangXiangProgress activity;
    final int spacing;
    final ImageView imageView;

    ProgressThumbnailListener(ShangXiangProgress activity, int spacing, ImageView imageView) {
        this.activity = activity;
        this.spacing = spacing;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingStarted(String s, View view) {

    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // Square thumbnail sized for three images per row.
        int n = (ScreenUtils.getScreenWidth(this.activity) - this.spacing * 6) / 3;
        // With a 1080-pixel-wide screen and spacing 10, n is (1080 - 60) / 3 = 340, so the bitmap
        // is centre-cropped and scaled to 340 by 340.
        this.imageView.setImageBitmap(ThumbnailUtils.extractThumbnail(bitmap, n, n));
    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }
}
