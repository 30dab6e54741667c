/*
 * Handles a tap on the start screen's splash. It sets canFinish, opens MainActivity, then opens
 * the splash link on top of it. linkType 1 loads linkUrl in WebviewActivity; any other value sends
 * linkUrl to whatever app handles a VIEW intent.
 */
package com.pelnotia.android;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class StartEnterListener implements View.OnClickListener {
    final StartActivity activity;

    StartEnterListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.canFinish = true;
        Intent intent = new Intent();
        intent.setClass(this.activity, MainActivity.class);
        this.activity.startActivity(intent);
        intent = new Intent();
        if (this.activity.splashInfo.linkType == 1) {
            intent.setClass(this.activity, WebviewActivity.class);
            intent.putExtra("url", this.activity.splashInfo.linkUrl);
        } else {
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(this.activity.splashInfo.linkUrl));
        }
        this.activity.startActivity(intent);
    }
}
