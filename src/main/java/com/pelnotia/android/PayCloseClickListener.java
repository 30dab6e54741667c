/*
 * Closes FuPayActivity by calling finish() when the close view is clicked.
 */
package com.pelnotia.android;

import android.view.View;

class PayCloseClickListener implements android.view.View.OnClickListener {

    PayCloseClickListener(FuPayActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.finish();
    }

    final FuPayActivity activity;
}
