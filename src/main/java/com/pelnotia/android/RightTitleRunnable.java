/*
 * Sets up the right side of the web screen's title bar and is run as a Runnable. The action
 * "share" hides the text button and shows the share view. Any other action becomes the button's
 * label. The callback name goes into the tag of whichever view is made visible, where
 * RightClickListener or ShareClickListener read it on click. action must be non-null, or the
 * equals call throws.
 */
package com.pelnotia.android;

import android.view.View;

class RightTitleRunnable implements Runnable {
    final WebviewActivity activity;
    final String action;
    final String callback;

    RightTitleRunnable(WebviewActivity activity, String action, String callback) {
        this.activity = activity;
        this.action = action;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (this.action.equals("share")) {
            this.activity.rightButton.setText("");
            this.activity.rightButton.setVisibility(View.GONE);
            this.activity.common_share.setVisibility(View.VISIBLE);
            this.activity.common_share.setTag(this.callback);
        } else {
            this.activity.rightButton.setVisibility(View.VISIBLE);
            this.activity.common_share.setVisibility(View.GONE);
            this.activity.rightButton.setText(this.action);
            this.activity.rightButton.setTag(this.callback);
        }
    }

}
