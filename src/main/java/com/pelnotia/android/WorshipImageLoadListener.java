/*
 * Bitmap displayer for the universal image loader that sets the loaded bitmap straight on the
 * target, with no animation or transformation; the activity reference is never read.
 */
package com.pelnotia.android;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;

class WorshipImageLoadListener implements com.nostra13.universalimageloader.core.display.BitmapDisplayer {

    final WorshipActivity activity;

    WorshipImageLoadListener(WorshipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void display(Bitmap loadedImage, com.nostra13.universalimageloader.core.imageaware.ImageAware imageAware, LoadedFrom loadedFrom) {
        imageAware.setImageBitmap(loadedImage);
    }

}
