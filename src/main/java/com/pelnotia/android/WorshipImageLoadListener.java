package com.pelnotia.android;

import android.graphics.Bitmap;

import com.b.a.b.a.g;

/**
 * Image callback that hands the decoded bitmap straight to the target, unchanged.
 */
class WorshipImageLoadListener implements com.b.a.b.c.a_2 {

    final WorshipActivity activity;

    WorshipImageLoadListener(WorshipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Bitmap loadedImage, com.b.a.b.e.a_2 imageAware, g loadedFrom) {
        // The bitmap goes to imageAware as delivered, with no resizing here.
        imageAware.a(loadedImage);
    }

}
