/*
 * Forwards every click on the worship screen's bottom bar to the activity's onBottomBarClick,
 * which does all the handling.
 */
package com.pelnotia.android;

import android.view.View;

class BottomBarClickListener implements View.OnClickListener {

    final WorshipActivity activity;

    BottomBarClickListener(WorshipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBottomBarClick();
    }
}
