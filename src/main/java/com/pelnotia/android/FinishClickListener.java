/*
 * Closes the order activity by calling finish() when the bound view is clicked.
 */
package com.pelnotia.android;

import android.view.View;

class FinishClickListener implements android.view.View.OnClickListener {

    FinishClickListener(FuOrderActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.finish();
    }

    final FuOrderActivity activity;
}
