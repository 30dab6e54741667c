package com.pelnotia.android;

import android.graphics.Bitmap;

import com.b.a.b.a.g;
import com.pelnotia.android.image.ImageUtils;

/**
 *
 * 福详情页，图片加载监听器触发
 */
class FuDetailImageLoadListener implements com.b.a.b.c.a_2 {

    final FuDetail detail;

    FuDetailImageLoadListener(FuDetail ctx) {
        this.detail = ctx;
    }

    @Override
    public void a(Bitmap bitmap, com.b.a.b.e.a_2 target, g from) {
        // No tag check here, unlike the list listener; the bitmap is always shown, processed with
        // the true flag.
        target.a(ImageUtils.processBitmap(bitmap, true));
    }
}
