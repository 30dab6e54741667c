/*
 * On a list tap, opens FuDetail with the tapped Blessing as the "fu" extra, then sends a "fu_list"
 * tracking event with the action, temple id, and the item's id and title.
 */
package com.pelnotia.android;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelnotia.android.model.Blessing;

import org.json.JSONObject;

/**
 * 选择 福列表 某一项 点击事件触发器
 */
class ChooseFuItemClickListener implements AdapterView.OnItemClickListener {

    final ChooseFuActivity activity;

    ChooseFuItemClickListener(ChooseFuActivity ctx) {
        this.activity = ctx;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 跳转到福详情页面
        Intent intent = new Intent();
        intent.setClass(activity, FuDetail.class);
        intent.putExtra("fu", (Blessing) activity.adapter.getItem(position));
        activity.startActivity(intent);
        // 统计
        JSONObject json = new JSONObject();
        // A JSON failure only prints the trace; the event is still sent with whatever fields were
        // put before the failure.
        try {
            json.put("action", "click");
            json.put("templeID", activity.templeId);
            json.put("fuID", ((Blessing) activity.adapter.getItem(position)).getFuId());
            json.put("fuTitle", ((Blessing) activity.adapter.getItem(position)).getTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }

        activity.zhuGeTrack("fu_list", json);
    }
}
