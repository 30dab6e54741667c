package com.pelnotia.android.activity;

import android.graphics.Bitmap;

/**
 * Image callback passed into the load options; it only sets the decoded bitmap on the target view.
 */
class ZhutiImageListener implements com.b.a.b.c.a_2 {
    final ZhutiLoadTask task;

    ZhutiImageListener(ZhutiLoadTask task) {
        this.task = task;
    }

    @Override
    public void a(Bitmap bitmap, com.b.a.b.e.a_2 target, com.b.a.b.a.g source) {
        target.a(bitmap);
    }
}
