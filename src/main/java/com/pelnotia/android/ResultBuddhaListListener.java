/*
 * Opens BuddhaListActivity from the ShangXiangResult screen on click. Unlike the close and back
 * listeners, it does not finish the result screen, so back returns there.
 */
package com.pelnotia.android;

import android.content.Intent;
import android.view.View;

class ResultBuddhaListListener implements View.OnClickListener {
    final ShangXiangResult activity;

    ResultBuddhaListListener(ShangXiangResult activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.activity, BuddhaListActivity.class);
        this.activity.startActivity(intent);
    }
}
