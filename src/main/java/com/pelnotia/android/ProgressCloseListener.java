/*
 * Finishes the ShangXiangProgress activity it holds when the bound view is clicked, which closes
 * that screen.
 */
package com.pelnotia.android;

import android.view.View;

class ProgressCloseListener implements View.OnClickListener {
    final ShangXiangProgress activity;

    ProgressCloseListener(ShangXiangProgress activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
