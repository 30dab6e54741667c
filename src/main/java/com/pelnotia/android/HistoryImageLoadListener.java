/*
 * Displayer that the history adapter passes to the image loader. When a bitmap arrives, it first
 * checks that the target view's tag still equals this item's picture URL, so a view reused for
 * another row is left alone. It then shows only a horizontal band of the bitmap.
 */
package com.pelnotia.android;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;

class HistoryImageLoadListener implements com.nostra13.universalimageloader.core.display.BitmapDisplayer {
    final HistoryAdapter adapter;
    final HistoryItem item;

    HistoryImageLoadListener(HistoryAdapter historyAdapter, HistoryItem item) {
        adapter = historyAdapter;
        this.item = item;
    }

    @Override
    public void display(Bitmap bitmap, com.nostra13.universalimageloader.core.imageaware.ImageAware imageAware,
                  LoadedFrom loadedFrom) {
        Object tag = imageAware.getWrappedView().getTag();
        if (tag.equals(this.item.buddhaPic)) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // For a 400-pixel-high bitmap, top is 60 and the band is 200 rows, covering rows 60 to
            // 259. Because 3h/20 plus h/2 never exceeds h, the crop stays inside the bitmap.
            int top = height * 3 / 20;
            int bandHeight = height >> 1;
            // keep only a horizontal band of the picture, starting at 15% of its height
            imageAware.setImageBitmap(Bitmap.createBitmap(bitmap, 0, top, width, bandHeight));
        }
    }
}
