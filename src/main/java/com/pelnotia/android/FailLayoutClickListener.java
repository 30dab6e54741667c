/*
 * Handles taps on the web screen's failure layout. With a network available it reloads the page;
 * otherwise it only shows the load-failed toast again.
 */
package com.pelnotia.android;

import android.view.View;
import android.widget.Toast;

import com.pelnotia.android.net.NetworkHelper;

class FailLayoutClickListener implements View.OnClickListener {

    final WebviewActivity activity;

    FailLayoutClickListener(WebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Reloading triggers PageWebViewClient.onPageStarted, which hides the failure layout and
        // shows the web view again.
        if (NetworkHelper.isNetworkAvailable(this.activity)) {
            this.activity.webView.reload();
        } else {
            Toast.makeText(this.activity,
                    "网络数据加载失败，请点击刷新！",
                    Toast.LENGTH_SHORT).show();
        }
    }

}
