/*
 * Binds one detail image's index and the full image list, so a tap opens PreviewActivity at
 * "select" with every image passed under "images".
 */
package com.pelnotia.android;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

/**
 * 福详情页，图片部分点击事件触发器
 */
class FuDetailImageClickListener implements View.OnClickListener {

    final FuDetail detail;

    final int position;

    final ArrayList images;

    FuDetailImageClickListener(FuDetail ctx, int position, ArrayList images) {
        this.detail = ctx;
        this.position = position;
        this.images = images;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(detail, PreviewActivity.class);
        intent.putExtra("select", position);
        // ArrayList is Serializable, so this resolves to the Serializable overload of putExtra.
        intent.putExtra("images", images);
        detail.startActivity(intent);
    }
}
