/*
 * Finishes the ShangXiangResult activity it was given whenever the bound view is clicked.
 */
package com.pelnotia.android;

import android.view.View;

class ResultCloseListener implements View.OnClickListener {
    final ShangXiangResult activity;

    ResultCloseListener(ShangXiangResult activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
