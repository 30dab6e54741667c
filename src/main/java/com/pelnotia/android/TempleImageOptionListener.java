/*
 * Display step for the image loader: each loaded bitmap goes through ImageUtils.processBitmap
 * before it is set on the target view.
 */
package com.pelnotia.android;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.pelnotia.android.image.ImageUtils;

class TempleImageOptionListener implements com.nostra13.universalimageloader.core.display.BitmapDisplayer {
    final TempleV2Activity activity;

    TempleImageOptionListener(TempleV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void display(Bitmap bitmap, com.nostra13.universalimageloader.core.imageaware.ImageAware imageAware, LoadedFrom loadedFrom) {
        // Done the same way whether the bitmap came from memory, disk or network; loadedFrom is
        // not read.
        imageAware.setImageBitmap(ImageUtils.processBitmap(bitmap, true));
    }
}
