/*
 * An image loader displayer that puts the loaded bitmap straight into the target view, with no
 * animation or change to the bitmap; ZhutiLoadTask uses it for the header picture.
 */
package com.pelnotia.android.activity;

import android.graphics.Bitmap;

class ZhutiImageListener implements com.nostra13.universalimageloader.core.display.BitmapDisplayer {
    final ZhutiLoadTask task;

    ZhutiImageListener(ZhutiLoadTask task) {
        this.task = task;
    }

    @Override
    public void display(Bitmap bitmap, com.nostra13.universalimageloader.core.imageaware.ImageAware target, com.nostra13.universalimageloader.core.assist.LoadedFrom source) {
        target.setImageBitmap(bitmap);
    }
}
