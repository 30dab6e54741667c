/*
 * Runs the page JavaScript function whose name RightTitleRunnable stored in the right button's
 * tag, calling it with no arguments. A null or empty tag does nothing, and the tag must be a
 * String or null for the cast to succeed.
 */
package com.pelnotia.android;

import android.view.View;

import com.pelnotia.android.utils.StringUtils;

class RightClickListener implements View.OnClickListener {

    final WebviewActivity activity;

    RightClickListener(WebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String js = (String) view.getTag();
        System.out.println("cc:" + js);
        if (!StringUtils.isEmpty(js)) {
            this.activity.webView.loadUrl("javascript:" + js
                    + "()");
        }
    }

}
