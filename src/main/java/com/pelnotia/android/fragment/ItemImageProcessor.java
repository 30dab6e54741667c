package com.pelnotia.android.fragment;

import android.graphics.Bitmap;

import com.pelnotia.android.image.ImageUtils;

// Referenced classes of package com.pelnotia.android.fragment:
//            MainFragment

class ItemImageProcessor implements com.nostra13.universalimageloader.core.display.BitmapDisplayer {

    ItemImageProcessor(MainFragment mainfragment) {
        fragment = mainfragment;
    }

    /**
     * Post-processes each item image after loading and displays the result.
     */
    public void display(Bitmap bitmap, com.nostra13.universalimageloader.core.imageaware.ImageAware imageAware, com.nostra13.universalimageloader.core.assist.LoadedFrom loadedFrom) {
        bitmap = ImageUtils.processBitmap(bitmap, false);
        imageAware.setImageBitmap(bitmap);
    }

    final MainFragment fragment;
}
