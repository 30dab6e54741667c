/*
 * Retries loading the blessing detail by calling FuDetail.loadDetail again when clicked.
 */
package com.pelnotia.android;

import android.view.View;

/**
 * 福详情页，点击重试事件触发器
 */
class FuDetailRetryClickListener implements View.OnClickListener {

    final FuDetail detail;

    FuDetailRetryClickListener(FuDetail ctx) {
        this.detail = ctx;
    }

    @Override
    public void onClick(View view) {
        detail.loadDetail();
    }
}
