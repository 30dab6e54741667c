package com.pelnotia.android.fragment;

import android.graphics.Bitmap;

import com.pelnotia.android.image.ImageUtils;

class HandlerPicCallback implements com.b.a.b.c.a_2 {
    final MainDataLoadTask task;

    HandlerPicCallback(MainDataLoadTask mainDataLoadTask) {
        this.task = mainDataLoadTask;
    }

    @Override
    public void a(Bitmap bitmap, com.b.a.b.e.a_2 imageAware, com.b.a.b.a.g source) {
        imageAware.a(ImageUtils.processBitmap(bitmap,false));
    }
}
