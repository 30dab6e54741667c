package com.pelnotia.android;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.view.View;
import android.widget.ImageView;

import com.b.a.b.a.b;
import com.pelnotia.android.utils.ScreenUtils;

/**
 * Image load callbacks that fit a loaded bitmap into the given ImageView as a square thumbnail.
 */
class ProgressThumbnailListener implements com.b.a.b.f.a_2 {
    final ShangXiangProgress activity;
    final int spacing;
    final ImageView imageView;

    ProgressThumbnailListener(ShangXiangProgress activity, int spacing, ImageView imageView) {
        this.activity = activity;
        this.spacing = spacing;
        this.imageView = imageView;
    }

    @Override
    public void a(String s, View view) {

    }

    @Override
    public void a(String s, View view, b failReason) {
    }

    /**
     * Example: a 1080 px screen with spacing 10 gives (1080 - 60) / 3 = 340 px per side.
     */
    @Override
    public void a(String s, View view, Bitmap bitmap) {
        // Square thumbnail sized for three images per row.
        int n = (ScreenUtils.getScreenWidth(this.activity) - this.spacing * 6) / 3;
        this.imageView.setImageBitmap(ThumbnailUtils.extractThumbnail(bitmap, n, n));
    }

    @Override
    public void b(String s, View view) {

    }
}
