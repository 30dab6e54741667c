/*
 * Shows each detail bitmap after passing it through ImageUtils.processBitmap with true; unlike the
 * list displayer, it sets every loaded bitmap without checking the view's tag.
 */
package com.pelnotia.android;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.pelnotia.android.image.ImageUtils;

/**
 *
 * 福详情页，图片加载监听器触发
 */
class FuDetailImageLoadListener implements com.nostra13.universalimageloader.core.display.BitmapDisplayer {

    final FuDetail detail;

    FuDetailImageLoadListener(FuDetail ctx) {
        this.detail = ctx;
    }

    @Override
    public void display(Bitmap bitmap, com.nostra13.universalimageloader.core.imageaware.ImageAware target, LoadedFrom from) {
        target.setImageBitmap(ImageUtils.processBitmap(bitmap, true));
    }
}
