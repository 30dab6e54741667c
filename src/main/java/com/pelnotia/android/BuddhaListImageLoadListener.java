/*
 * Acts as the image displayer for one list group: a loaded bitmap is processed and set only while
 * the target view's tag still equals that group's picUrl, so images meant for recycled rows are
 * discarded.
 */
package com.pelnotia.android;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.pelnotia.android.image.ImageUtils;

class BuddhaListImageLoadListener implements com.nostra13.universalimageloader.core.display.BitmapDisplayer {

    final BuddhaListAdapter adapter;
    final BuddhaGroup item;

    BuddhaListImageLoadListener(BuddhaListAdapter a, BuddhaGroup group) {
        adapter = a;
        item = group;
    }

    @Override
    public void display(Bitmap loadedImage, com.nostra13.universalimageloader.core.imageaware.ImageAware imageAware, LoadedFrom loadedFrom) {
        if (imageAware.getWrappedView().getTag().equals(item.picUrl)) {
            imageAware.setImageBitmap(ImageUtils.processBitmap(loadedImage, false));
        }
    }
}
