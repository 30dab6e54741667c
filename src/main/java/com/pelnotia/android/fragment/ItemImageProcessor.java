/*
 * Runs each bitmap the image loader delivers for an event row through ImageUtils.processBitmap
 * with false, then sets the result on the target view; MainFragment.populateItems installs it as
 * the displayer.
 */
package com.pelnotia.android.fragment;

import android.graphics.Bitmap;

import com.pelnotia.android.image.ImageUtils;

class ItemImageProcessor implements com.nostra13.universalimageloader.core.display.BitmapDisplayer {

    ItemImageProcessor(MainFragment mainFragment) {
        fragment = mainFragment;
    }

    public void display(Bitmap bitmap, com.nostra13.universalimageloader.core.imageaware.ImageAware imageAware, com.nostra13.universalimageloader.core.assist.LoadedFrom loadedFrom) {
        // The view receives the processed bitmap, not the one the loader decoded.
        bitmap = ImageUtils.processBitmap(bitmap, false);
        imageAware.setImageBitmap(bitmap);
    }

    final MainFragment fragment;
}
