/*
 * Applies the filter tag stored on the tapped view: it closes the dialog, tracks the choice, then
 * resets paging and reloads the list from page 0.
 */
package com.pelnotia.android;

import android.view.View;

import org.json.JSONObject;

/**
 * 选择 福 筛选-标签 触发器
 */
class ChooseFuTagClickListener implements View.OnClickListener {

    final ChooseFuActivity activity;

    ChooseFuTagClickListener(ChooseFuActivity ctx) {
        this.activity = ctx;
    }

    @Override
    public void onClick(View view) {
        activity.filterDialog.dismiss();
        activity.tag = (String) view.getTag();
        // 按钮点击事件统计
        JSONObject json = new JSONObject();
        try {
            // The raw tag is tracked before "全部" is turned into null, so the event records "全部"
            // rather than no tag.
            json.put("tag", activity.tag);
            json.put("action", "click");
            json.put("id", activity.templeId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        activity.zhuGeTrack("fu_spinner", json);

        // The view tag must be a non-null String; null stands for no filter from here on.
        if (activity.tag.equals("全部")) {
            activity.tag = null;
        }
        // 刷新列表
        activity.page = 0;
        activity.items.clear();
        activity.adapter.notifyDataSetChanged();
        activity.loadItems();
    }
}
