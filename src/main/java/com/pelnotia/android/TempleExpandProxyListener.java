/*
 * Forwards the click by calling performClick on the temple_desc_extend view, which runs whatever
 * click listener that view carries.
 */
package com.pelnotia.android;

import android.view.View;

class TempleExpandProxyListener implements View.OnClickListener {
    final TempleV2Activity activity;

    TempleExpandProxyListener(TempleV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.findViewById(R.id.temple_desc_extend).performClick();
    }
}
