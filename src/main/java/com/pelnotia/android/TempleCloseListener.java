/*
 * Finishes the TempleV2Activity it holds when the bound view is clicked, which closes the temple
 * screen.
 */
package com.pelnotia.android;

import android.view.View;

class TempleCloseListener implements View.OnClickListener {
    final TempleV2Activity activity;

    TempleCloseListener(TempleV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
