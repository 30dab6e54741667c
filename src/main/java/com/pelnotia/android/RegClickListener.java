/*
 * Tracks a "reg" event with status "clicked" through LoginActivity.zhuGeTrack, then opens
 * RegActivity for a result.
 */
package com.pelnotia.android;

import android.content.Intent;
import android.view.View;

import com.pelnotia.android.account.RegActivity;

import org.json.JSONObject;

class RegClickListener implements View.OnClickListener {
    final LoginActivity activity;

    RegClickListener(LoginActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // 注册按钮点击量
        JSONObject json = new JSONObject();
        try {
            json.put("status", "clicked");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        activity.zhuGeTrack("reg", json);
        intent.setClass(activity, RegActivity.class);
        // Request code 0 is how LoginActivity's onActivityResult tells this registration result
        // apart from others.
        activity.startActivityForResult(intent, 0);
    }
}
