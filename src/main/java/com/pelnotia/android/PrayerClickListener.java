/*
 * Handles taps on a temple service tile. It opens the screen that matches the tile's service id
 * and then records a "temple" analytics event for the tap.
 */
package com.pelnotia.android;

import android.content.Intent;
import android.view.View;

import com.pelnotia.android.model.ServiceEntity;

import org.json.JSONObject;

class PrayerClickListener implements View.OnClickListener {
    final TempleV2Activity activity;

    PrayerClickListener(TempleV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tag must hold the ServiceEntity for the tile; a null tag makes the getServiceId call
        // below throw.
        ServiceEntity item = (ServiceEntity) v.getTag();
        // Id 1 opens BuddhaListActivity and id 3 opens ChooseFuActivity. Ids 4 to 19 open the
        // item's url in WebviewActivity, and any other id opens nothing but is still tracked; for
        // example, id 7 opens the web view.
        if (item.getServiceId() == 1) {
            Intent i = new Intent(this.activity, BuddhaListActivity.class);
            i.putExtra("templeID", this.activity.temple.getId());
            this.activity.startActivity(i);
        } else if (item.getServiceId() == 3) {
            Intent i = new Intent(this.activity, ChooseFuActivity.class);
            i.putExtra("templeID", this.activity.temple.getId());
            this.activity.startActivity(i);
        } else if (item.getServiceId() > 3 && item.getServiceId() < 20) {
            Intent intent = new Intent(this.activity, WebviewActivity.class);
            intent.putExtra("url", item.getUrl());
            this.activity.startActivity(intent);
        }
        JSONObject json = new JSONObject();
        try {
            json.put("id", this.activity.temple.getId());
            json.put("name", this.activity.temple.getName());
            // The action embeds the id, so service 7 is recorded as "service_7".
            json.put("action", "service_" + item.getServiceId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.activity.zhuGeTrack("temple", json);
    }
}
