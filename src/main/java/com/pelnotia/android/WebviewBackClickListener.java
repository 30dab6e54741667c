/*
 * Handles a click on a back control of the web screen according to the activity's backType, as set
 * by TitleRunnable.
 */
package com.pelnotia.android;

import android.view.View;

class WebviewBackClickListener implements View.OnClickListener {

    final WebviewActivity activity;

    WebviewBackClickListener(WebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Type 1 hides the keyboard and closes the screen, and type 2 hides the keyboard and goes
        // back one page. Type 3 calls the JavaScript function named in the clicked view's tag. Any
        // other value does nothing.
        switch (this.activity.backType) {
            case 1:
                this.activity.closeInput();
                this.activity.finish();
                break;
            case 2:
                this.activity.closeInput();
                this.activity.webView.goBack();
                break;
            case 3:
                this.activity.webView.loadUrl("javascript:" + v.getTag() + "()");
                break;
            default:
                break;
        }
    }

}
