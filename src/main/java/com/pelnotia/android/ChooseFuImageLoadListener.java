/*
 * Displays a list row's bitmap after passing it through ImageUtils.processBitmap with false, but
 * only while the target view's tag still equals this item's picture URL.
 */
package com.pelnotia.android;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.pelnotia.android.image.ImageUtils;
import com.pelnotia.android.model.Blessing;

/**
 * 选择 福项 图片显示处理，仅当视图仍对应该项时才显示
 */
class ChooseFuImageLoadListener implements com.nostra13.universalimageloader.core.display.BitmapDisplayer {

    final ChooseFuAdapter adapter;

    final Blessing item;

    ChooseFuImageLoadListener(ChooseFuAdapter ctx, Blessing item) {
        this.adapter = ctx;
        this.item = item;
    }

    @Override
    public void display(Bitmap bitmap, com.nostra13.universalimageloader.core.imageaware.ImageAware target, LoadedFrom from) {
        // The adapter tags a recycled row with its new item's URL, so a late bitmap for the old
        // item fails this check and is dropped.
        if (item.getPicUrl().equals(target.getWrappedView().getTag())) {
            target.setImageBitmap(ImageUtils.processBitmap(bitmap, false));
        }
    }
}
