package com.pelnotia.android.fragment;

import android.graphics.Bitmap;

class RecommendPicCallback implements com.b.a.b.c.a_2 {
    final MainDataLoadTask task;

    RecommendPicCallback(MainDataLoadTask mainDataLoadTask) {
        this.task = mainDataLoadTask;
    }

    @Override
    public void a(Bitmap bitmap, com.b.a.b.e.a_2 imageAware, com.b.a.b.a.g source) {
        imageAware.a(bitmap);
    }
}
