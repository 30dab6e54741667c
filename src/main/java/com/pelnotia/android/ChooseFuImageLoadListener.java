package com.pelnotia.android;

import android.graphics.Bitmap;

import com.b.a.b.a.g;
import com.pelnotia.android.image.ImageUtils;
import com.pelnotia.android.model.Blessing;

/**
 * 选择 福项 图片显示处理，仅当视图仍对应该项时才显示
 */
class ChooseFuImageLoadListener implements com.b.a.b.c.a_2 {

    final ChooseFuAdapter adapter;

    final Blessing item;

    ChooseFuImageLoadListener(ChooseFuAdapter ctx, Blessing item) {
        this.adapter = ctx;
        this.item = item;
    }

    @Override
    public void a(Bitmap bitmap, com.b.a.b.e.a_2 target, g from) {
        // Throws if getPicUrl is null; a tag mismatch means the row now shows another item.
        if (item.getPicUrl().equals(target.d().getTag())) {
            target.a(ImageUtils.processBitmap(bitmap, false));
        }
    }
}
