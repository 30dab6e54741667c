/*
 * Opens HandlerActivity for the handler bound to the clicked view, passing its description as
 * "desc" and its picture URL as "image".
 */
package com.pelnotia.android;

import android.content.Intent;
import android.view.View;

import com.pelnotia.android.model.TempleTaoist;

/**
 * 福详情页，观主内容 点击事件触发器
 */
class FuDetailHandlerClickListener implements View.OnClickListener {

    final FuDetail detail;

    FuDetailHandlerClickListener(FuDetail ctx) {
        this.detail = ctx;
    }

    @Override
    public void onClick(View v) {
        // The clicked view's tag must hold a TempleTaoist: any other type fails the cast, and a
        // null tag fails on field access.
        TempleTaoist handler = (TempleTaoist) v.getTag();
        Intent intent = new Intent();
        intent.setClass(detail, HandlerActivity.class);
        intent.putExtra("desc", handler.description);
        intent.putExtra("image", handler.picUrl);
        detail.startActivity(intent);
    }
}
