package com.pelnotia.android;

import android.graphics.Bitmap;

import com.b.a.b.a.g;

class HistoryImageLoadListener implements com.b.a.b.c.a_2 {
    final HistoryAdapter adapter;
    final HistoryItem item;

    HistoryImageLoadListener(HistoryAdapter historyAdapter, HistoryItem item) {
        adapter = historyAdapter;
        this.item = item;
    }

    @Override
    public void a(Bitmap bitmap, com.b.a.b.e.a_2 imageAware,
                  g loadedFrom) {
        Object tag = imageAware.d().getTag();
        if (tag.equals(this.item.buddhaPic)) {
            int i = bitmap.getWidth();
            int j = bitmap.getHeight();
            int k = j * 3 / 20;
            int l = j >> 1;
            // keep only a horizontal band of the picture, starting at 15% of its height
            imageAware.a(Bitmap.createBitmap(bitmap, 0, k, i, l));
        }
    }
}
