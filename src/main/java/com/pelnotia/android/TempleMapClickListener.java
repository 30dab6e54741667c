/*
 * Opens the temple's location in a map app. It logs an "address" action through zhuGeTrack, builds
 * a geo URI from the temple's location and address, and starts a VIEW intent only when some
 * installed activity can handle it; otherwise it shows a toast.
 */
package com.pelnotia.android;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import org.json.JSONObject;

class TempleMapClickListener implements View.OnClickListener {
    final TempleV2Activity activity;

    TempleMapClickListener(TempleV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("id", this.activity.temple.getId());
            jSONObject.put("name", this.activity.temple.getName());
            jSONObject.put("action", "address");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        this.activity.zhuGeTrack("temple", jSONObject);
        // The URI takes the form geo:<location>?q=<address>. For example, a location of 30.1,120.2
        // gives geo:30.1,120.2?q= followed by the address string as returned.
        Uri uri = Uri.parse(new StringBuilder().append("geo:").append(this.activity.temple.getLocation()).append("?q=").append(this.activity.temple.getAddress()).toString());
        Log.d("TAG", new StringBuilder().append("geo:").append(this.activity.temple.getLocation()).append("?q=").append(this.activity.temple.getAddress()).toString());
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        List<ResolveInfo> list = this.activity.getPackageManager().queryIntentActivities(intent, 0);
        // An empty result means no installed activity handles the geo intent. Starting the
        // activity is then skipped, since startActivity would throw ActivityNotFoundException.
        if (list == null || list.size() == 0) {
            Toast.makeText(this.activity, "\u60a8\u6ca1\u6709\u5b89\u88c5\u4efb\u4f55\u5730\u56fe\u8f6f\u4ef6", Toast.LENGTH_SHORT).show();
        } else {
            this.activity.startActivity(intent);
        }
    }
}
