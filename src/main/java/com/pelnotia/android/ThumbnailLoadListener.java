package com.pelnotia.android;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.view.View;
import android.widget.ImageView;

import com.b.a.b.a.b;
import com.pelnotia.android.utils.ScreenUtils;

/**
 * Load callback that fits a loaded image into a square thumbnail.
 */
class ThumbnailLoadListener implements com.b.a.b.f.a_2 {

    ThumbnailLoadListener(FuProgress fuprogress, int i, ImageView imageview) {
        this.progress = fuprogress;
        this.size = i;
        this.imageView = imageview;
    }

    public void a(String s, View view) {
    }

    public void a(String s, View view, b reason) {
    }

    public void a(String s, View view, Bitmap bitmap) {
        // Three square thumbnails per screen row
        int i = (ScreenUtils.getScreenWidth(progress) - 6 * size) / 3;
        Bitmap bitmap1 = ThumbnailUtils.extractThumbnail(bitmap, i, i);
        imageView.setImageBitmap(bitmap1);
    }

    public void b(String s, View view) {
    }

    final FuProgress progress;
    final int size;
    final ImageView imageView;
}
