/*
 * Finishes the ShangXiangOrderResult activity it holds whenever the bound view is clicked.
 */
package com.pelnotia.android;

import android.view.View;

class OrderResultCloseListener implements View.OnClickListener {
    final ShangXiangOrderResult activity;

    OrderResultCloseListener(ShangXiangOrderResult activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
