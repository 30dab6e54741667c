package com.pelnotia.android;

import android.graphics.Bitmap;

import com.b.a.b.a.g;
import com.pelnotia.android.image.ImageUtils;

/**
 * Applies processBitmap to a loaded image only if the view still belongs to this group.
 */
class ImageLoadListener2 implements com.b.a.b.c.a_2 {

    final BuddhaListAdapter adapter;
    final BuddhaGroup item;

    ImageLoadListener2(BuddhaListAdapter a, BuddhaGroup group) {
        adapter = a;
        item = group;
    }

    @Override
    public void a(Bitmap loadedImage, com.b.a.b.e.a_2 imageAware, g loadedFrom) {
        // Compares the view's tag to this group's URL, so a stale load for a recycled row is
        // ignored.
        if (imageAware.d().getTag().equals(item.picUrl)) {
            imageAware.a(ImageUtils.processBitmap(loadedImage, false));
        }
    }
}
