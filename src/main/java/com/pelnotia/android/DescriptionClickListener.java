/*
 * Makes a tap on the description behave like a tap on the tv_expand control by firing that view's
 * click, so both go through the same expand/collapse toggle.
 */
package com.pelnotia.android;

import android.view.View;

class DescriptionClickListener implements View.OnClickListener {
    final WorshipActivity activity;

    DescriptionClickListener(WorshipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.findViewById(R.id.tv_expand)
                .performClick();
    }
}
