/*
 * Opens WorshipActivity for one incense entry in the detail screen's list. On click it reads the
 * IncenseEntity at the stored position from activity.buddhaItems and copies its temple, buddha,
 * like count and price values into intent extras. It then records a click event through zhuGeTrack
 * and starts the activity.
 */
package com.pelnotia.android.activity;

import android.content.Intent;
import android.view.View;

import com.pelnotia.android.WorshipActivity;
import com.pelnotia.android.model.IncenseEntity;

import org.json.JSONException;
import org.json.JSONObject;

class PrayItemClickListener implements View.OnClickListener {

    final PrayDetailActivity activity;
    /**
     * An index into activity.buddhaItems read at click time, not a copy of the item. ZhutiLoadTask
     * replaces that list on each load, so the position is looked up in whatever list is current.
     */
    final int position;

    PrayItemClickListener(PrayDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("templeID", ((IncenseEntity)this.activity.buddhaItems.get(this.position)).getTempleId());
        intent.putExtra("templeName", ((IncenseEntity)this.activity.buddhaItems.get(this.position)).getTempleName());
        intent.putExtra("buddhaID", ((IncenseEntity)this.activity.buddhaItems.get(this.position)).getBuddhaId());
        intent.putExtra("like_count", ((IncenseEntity)this.activity.buddhaItems.get(this.position)).getLikeCount());
        intent.putExtra("price", ((IncenseEntity)this.activity.buddhaItems.get(this.position)).getPrice());
        // The buddhaName extra carries the entry's known name.
        intent.putExtra("buddhaName", ((IncenseEntity)this.activity.buddhaItems.get(this.position)).getKnownName());
        JSONObject properties = new JSONObject();

        try {
            properties.put("from", "PrayDetailActivity");
            properties.put("knowName", ((IncenseEntity)this.activity.buddhaItems.get(this.position)).getKnownName());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        this.activity.zhuGeTrack("praydetail_shenfo_onClick", properties);
        intent.setClass(this.activity, WorshipActivity.class);
        this.activity.startActivity(intent);
    }
}
