/*
 * Gives focus to whichever view is touched, for the areas outside the input fields.
 */
package com.pelnotia.android;

import android.view.MotionEvent;
import android.view.View;

/**
 * 福订单页，输入框外的返回部分，触发事件
 */
class FuOrderViewTouchListener implements View.OnTouchListener {

    final FuOrderActivity activity;

    FuOrderViewTouchListener(FuOrderActivity ctx) {
        this.activity = ctx;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 让触点所在的 View 获得焦点
        v.requestFocus();
        // Returning false leaves the event unconsumed, so the view's own click and touch handling
        // still runs.
        return false;
    }
}
