/*
 * Opens the filter dialog and sends a "fu_spinner" tracking event with action "show" and the
 * temple id.
 */
package com.pelnotia.android;

import android.view.View;

import org.json.JSONObject;

/**
 * 选择 福 弹出窗口开启事件触发器
 */
class ChooseFuSpinnerClickListener implements View.OnClickListener {

    final ChooseFuActivity activity;

    ChooseFuSpinnerClickListener(ChooseFuActivity ctx) {
        this.activity = ctx;
    }

    @Override
    public void onClick(View view) {
        // filterDialog is used right after showFilterDialog returns, so that call must leave it
        // non-null.
        activity.showFilterDialog();
        activity.filterDialog.show();
        // 统计
        JSONObject json = new JSONObject();
        try {
            json.put("action", "show");
            json.put("id", activity.templeId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        activity.zhuGeTrack("fu_spinner", json);
    }
}
