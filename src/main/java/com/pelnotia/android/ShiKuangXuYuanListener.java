/*
 * Opens XuYuanList for the current group, passing groupId under "groupID". Before that, it reports
 * the click through the activity's zhuGeTrack with the source screen and the group id.
 */
package com.pelnotia.android;

import android.content.Intent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class ShiKuangXuYuanListener implements View.OnClickListener{
    final ShangXiangShiKuang activity;

    ShiKuangXuYuanListener(ShangXiangShiKuang activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("groupID", this.activity.groupId);
        intent.setClass(this.activity, XuYuanList.class);
        JSONObject trackData = new JSONObject();
        // A JSONException here is only printed. Tracking still runs with whatever keys were added,
        // and navigation goes ahead.
        try {
            trackData.put("from", "ShangXiangShiKuang");
            trackData.put("groupId", this.activity.groupId);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        this.activity.zhuGeTrack("sxshikuang_xuyuanlist_onClick", trackData);
        this.activity.startActivity(intent);
    }
}
