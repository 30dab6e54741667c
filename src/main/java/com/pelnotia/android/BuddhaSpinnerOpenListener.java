/*
 * Opens the filter dialog and logs a "show" event with the temple id.
 */
package com.pelnotia.android;

import android.view.View;

import org.json.JSONObject;

class BuddhaSpinnerOpenListener implements View.OnClickListener {

    final BuddhaListActivity activity;

    BuddhaSpinnerOpenListener(BuddhaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // filterDialog is read only after showFilterDialog returns, so whatever that method sets
        // up is in place before show is called.
        activity.showFilterDialog();
        activity.filterDialog.show();
        JSONObject trackData = new JSONObject();
        try {
            trackData.put("action", "show");
            trackData.put("id", activity.templeId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.zhuGeTrack("buddha_spinner", trackData);
    }

}
