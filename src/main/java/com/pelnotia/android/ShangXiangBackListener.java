/*
 * Back-button handler that finishes the ShangXiangActivity it holds, leaving any typed form input
 * unsubmitted.
 */
package com.pelnotia.android;

import android.view.View;

class ShangXiangBackListener implements View.OnClickListener {
    final ShangXiangActivity activity;

    ShangXiangBackListener(ShangXiangActivity shangXiangActivity) {
        activity = shangXiangActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
