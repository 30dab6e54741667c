/*
 * Closes the worship screen on each click by finishing the activity.
 */
package com.pelnotia.android;

import android.view.View;

class WorshipBackListener implements View.OnClickListener {
    final WorshipActivity activity;

    WorshipBackListener(WorshipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
