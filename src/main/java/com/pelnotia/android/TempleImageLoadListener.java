/*
 * Image-loader callback for TemplePagerAdapter pages. It sizes each loaded picture to the full
 * screen width and sets it on the ImageView passed in. Start, failure and cancel do nothing.
 */
package com.pelnotia.android;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.pelnotia.android.utils.ScreenUtils;

class TempleImageLoadListener implements ImageLoadingListener {
    final TemplePagerAdapter pagerAdapter;
    final ImageView imageView;


    TempleImageLoadListener(TemplePagerAdapter pagerAdapter, ImageView imageView) {
        this.pagerAdapter = pagerAdapter;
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
        // A null or recycled bitmap is skipped, leaving the view unchanged. For example, on a
        // 1080-pixel-wide screen the crop is 1080 by (int)(1080 / 1.5) = 720.
        if (loadedImage != null && !loadedImage.isRecycled()) {
            // crop to the screen width with a 3:2 aspect ratio
            Bitmap clipBm = ThumbnailUtils.extractThumbnail(loadedImage,
                    ScreenUtils.getScreenWidth(pagerAdapter.activity),
                    (int) (ScreenUtils.getScreenWidth(pagerAdapter.activity) / 1.5f));
            imageView.setImageBitmap(clipBm);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
