package com.pelnotia.android;

import android.view.MotionEvent;
import android.view.View;

/**
 * 福订单页，时间输入部分，触摸监听器
 */
class FuOrderFieldTouchListener implements View.OnTouchListener {

    final FuOrderActivity activity;

    FuOrderFieldTouchListener(FuOrderActivity ctx) {
        this.activity = ctx;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch moves focus to partnerBirthdayInput; returning false lets normal touch handling
        // continue.
        activity.partnerBirthdayInput.requestFocus();
        return false;
    }
}
