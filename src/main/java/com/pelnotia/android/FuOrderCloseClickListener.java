/*
 * Closes the order screen by finishing the FuOrder activity when clicked.
 */
package com.pelnotia.android;

import android.view.View;

/**
 * 福订单页，点击关闭事件触发器
 */
class FuOrderCloseClickListener implements View.OnClickListener {

    final FuOrder order;

    FuOrderCloseClickListener(FuOrder ctx) {
        this.order = ctx;
    }

    @Override
    public void onClick(View v) {
        order.finish();
    }
}
