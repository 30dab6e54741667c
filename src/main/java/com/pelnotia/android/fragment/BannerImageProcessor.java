package com.pelnotia.android.fragment;

import android.graphics.Bitmap;

import com.pelnotia.android.image.ImageUtils;

// Referenced classes of package com.pelnotia.android.fragment:
//            MainFragment

class BannerImageProcessor implements com.b.a.b.c.a_2 {

    BannerImageProcessor(MainFragment mainfragment) {
        fragment = mainfragment;
    }

    /**
     * Same bitmap processing as ItemImageProcessor, applied to the event banners.
     */
    public void a(Bitmap bitmap, com.b.a.b.e.a_2 imageAware, com.b.a.b.a.g loadedFrom) {
        bitmap = ImageUtils.processBitmap(bitmap, false);
        imageAware.a(bitmap);
    }

    final MainFragment fragment;
}
