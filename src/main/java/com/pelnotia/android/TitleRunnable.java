/*
 * Configures the web screen's back controls from page-supplied values. The callback name is stored
 * on both the back text button and the common_back icon. backType and backText choose which of the
 * two is visible, and backType is then copied to the activity, where WebviewBackClickListener
 * reads it.
 */
package com.pelnotia.android;

import android.view.View;

import com.pelnotia.android.utils.StringUtils;

class TitleRunnable implements Runnable {
    final WebviewActivity activity;
    final String callback;
    final int backType;
    final String backText;

    TitleRunnable(WebviewActivity activity, String callback,
                  int backType, String backText) {
        this.activity = activity;
        this.callback = callback;
        this.backType = backType;
        this.backText = backText;
    }

    @Override
    public void run() {
        // Both views get the callback, so whichever one is visible can supply it when backType 3
        // calls into the page.
        this.activity.backButton.setTag(this.callback);
        this.activity.findViewById(R.id.common_back).setTag(this.callback);
        // A backType above 0 with text shows the text button; above 0 with empty text shows the
        // icon; 0 or below hides both. For example, backType 2 with an empty backText shows only
        // the icon.
        if (this.backType > 0) {
            if (!StringUtils.isEmpty(this.backText)) {
                this.activity.backButton.setText(this.backText);
                this.activity.backButton.setVisibility(View.VISIBLE);
                this.activity.findViewById(R.id.common_back).setVisibility(
                        View.GONE);
            } else {
                this.activity.backButton.setVisibility(View.GONE);
                this.activity.findViewById(R.id.common_back).setVisibility(
                        View.VISIBLE);
            }
        } else {
            this.activity.backButton.setVisibility(View.GONE);
            this.activity.findViewById(R.id.common_back).setVisibility(
                    View.GONE);
        }
        // The activity's backType is the value the back click listener switches on.
        this.activity.backType = this.backType;
    }

}
