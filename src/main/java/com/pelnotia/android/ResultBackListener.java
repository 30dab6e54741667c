/*
 * Finishes the ShangXiangResult activity it holds each time the bound view is clicked.
 */
package com.pelnotia.android;

import android.view.View;

class ResultBackListener implements View.OnClickListener {
    final ShangXiangResult activity;

    ResultBackListener(ShangXiangResult activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
