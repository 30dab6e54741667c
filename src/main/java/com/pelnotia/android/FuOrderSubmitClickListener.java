package com.pelnotia.android;

import android.os.AsyncTask;
import android.view.View;

/**
 * 福订单页，点击 提交按钮监听事件触发器
 */
class FuOrderSubmitClickListener implements View.OnClickListener {

    final FuOrderActivity activity;

    FuOrderSubmitClickListener(FuOrderActivity ctx) {
        this.activity = ctx;
    }

    @Override
    public void onClick(View v) {
        // Nothing is sent when validation fails; forSelf chooses between saving a profile and
        // submitting an order.
        if (activity.validateInput()) {
            if (!activity.forSelf) {
                new SubmitOrderTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
            } else {
                new SaveProfileTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
            }
        }
    }
}
