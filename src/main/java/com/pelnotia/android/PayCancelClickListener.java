/*
 * Closes FuPayActivity by calling finish() when the cancel view is clicked.
 */
package com.pelnotia.android;

import android.view.View;

class PayCancelClickListener implements android.view.View.OnClickListener {

    PayCancelClickListener(FuPayActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.finish();
    }

    final FuPayActivity activity;
}
