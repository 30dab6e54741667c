/*
 * Feeds web page events back to the web screen. The page's title fills the title bar only while it
 * is empty, so a title already set by the app is kept. Every progress change goes to the
 * activity's updateProgress.
 */
package com.pelnotia.android;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.pelnotia.android.utils.StringUtils;

class WebviewChromeClient extends WebChromeClient {

    final WebviewActivity activity;

    WebviewChromeClient(WebviewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // A null titleText is skipped, so pages without a title bar still load.
        if (this.activity.titleText != null
                && StringUtils
                .isEmpty(this.activity.titleText.getText().toString())) {
            this.activity.titleText.setText(title);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        this.activity.updateProgress(newProgress);
    }

}
