package com.pelnotia.android;

import android.content.Intent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens the wish list for this group and records the click event.
 */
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
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("from", "ShangXiangShiKuang");
            // If building the event JSON fails, the event is still sent, with whatever fields were
            // added.
            jSONObject.put("groupId", this.activity.groupId);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        this.activity.zhuGeTrack("sxshikuang_xuyuanlist_onClick", jSONObject);
        this.activity.startActivity(intent);
    }
}
