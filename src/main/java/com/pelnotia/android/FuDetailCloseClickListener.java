/*
 * Closes the blessing detail screen by finishing the FuDetail activity when clicked.
 */
package com.pelnotia.android;

import android.view.View;

/**
 * 福详情页，点击 关闭按钮事件 触发器
 *
 */
class FuDetailCloseClickListener implements View.OnClickListener {

    final FuDetail detail;

    FuDetailCloseClickListener(FuDetail ctx) {
        this.detail = ctx;
    }

    @Override
    public void onClick(View view) {
        detail.finish();
    }
}
