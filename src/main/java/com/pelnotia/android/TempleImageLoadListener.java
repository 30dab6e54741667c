package com.pelnotia.android;

import android.graphics.Bitmap;

import com.b.a.b.a.g;
import com.pelnotia.android.image.ImageUtils;

/**
 * Runs each loaded bitmap through ImageUtils.processBitmap before it is shown.
 */
class TempleImageLoadListener implements com.b.a.b.c.a_2 {
    final TempleV2Activity activity;

    TempleImageLoadListener(TempleV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Bitmap bitmap, com.b.a.b.e.a_2 imageAware, g loadedFrom) {
        imageAware.a(ImageUtils.processBitmap(bitmap, true));
    }
}
