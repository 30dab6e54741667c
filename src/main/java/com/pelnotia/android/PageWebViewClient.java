/*
 * Drives the web view of WebviewActivity. It keeps navigation inside the view, hands tel: links to
 * the system, swaps between the web view and a failure layout, and hides the progress bar when a
 * page finishes. The activity's isShowFailed flag links the two swap paths: onReceivedError sets
 * it when it shows the failure layout, and onPageStarted clears it once the web view is restored.
 */
package com.pelnotia.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.pelnotia.android.net.NetworkHelper;

class PageWebViewClient extends WebViewClient {

    final WebviewActivity activity;

    PageWebViewClient(WebviewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // tel: links go out as an ACTION_VIEW intent, and every other URL loads in this same view.
        // Returning true on both paths means the client always handles the URL itself.
        if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            this.activity.startActivity(intent);
        } else {
            view.loadUrl(url);
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The web view is restored only when a network is available and the URL is not tel:, so a
        // reload attempted offline keeps the failure layout.
        if (NetworkHelper.isNetworkAvailable(this.activity)
                && !url.startsWith("tel:")) {
            // Views are only touched after an earlier failure, so ordinary navigations skip this
            // block.
            if (this.activity.isShowFailed) {
                if (activity.fail_layout.isShown()) {
                    this.activity.fail_layout.setVisibility(View.GONE);
                }
                if (!activity.webView.isShown()) {
                    this.activity.webView.setVisibility(View.VISIBLE);
                    this.activity.webView.bringToFront();
                }
                this.activity.isShowFailed = false;
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        Toast.makeText(this.activity,
                "网络数据加载失败，请点击刷新！",
                Toast.LENGTH_SHORT).show();
        // The web view is hidden before the failure layout is shown. bringToFront keeps the layout
        // above its siblings, and the flag is set only when the layout was not already visible.
        if (this.activity.webView.isShown()) {
            this.activity.webView.setVisibility(View.GONE);
        }
        if (!this.activity.fail_layout.isShown()) {
            this.activity.isShowFailed = true;
            this.activity.fail_layout.setVisibility(View.VISIBLE);
            this.activity.fail_layout.bringToFront();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The progress bar is hidden as INVISIBLE rather than GONE, so its layout space is kept.
        if (this.activity.progressBar.isShown()) {
            this.activity.progressBar.setVisibility(View.INVISIBLE);
        }
    }
}
