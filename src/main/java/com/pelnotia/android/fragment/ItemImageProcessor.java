package com.pelnotia.android.fragment;

import android.graphics.Bitmap;

import com.pelnotia.android.image.ImageUtils;

// Referenced classes of package com.pelnotia.android.fragment:
//            MainFragment

class ItemImageProcessor implements com.b.a.b.c.a_2 {

    ItemImageProcessor(MainFragment mainfragment) {
        fragment = mainfragment;
    }

    /**
     * Post-processes each item image after loading and displays the result.
     */
    public void a(Bitmap bitmap, com.b.a.b.e.a_2 imageAware, com.b.a.b.a.g loadedFrom) {
        bitmap = ImageUtils.processBitmap(bitmap, false);
        imageAware.a(bitmap);
    }

    final MainFragment fragment;
}
