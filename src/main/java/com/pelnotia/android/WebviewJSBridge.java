/*
 * Object exposed to page scripts. Each method passes its arguments on to a WebviewActivity method,
 * mostly of the same name, and returns that method's result; the bridge keeps no state of its own.
 * @JavascriptInterface is what lets a page call a method, and the WebView calls these methods on
 * its own thread, not the UI thread, so activity methods that touch views must not assume the UI
 * thread.
 */
package com.pelnotia.android;

import android.webkit.JavascriptInterface;

import com.pelnotia.android.views.CustomWebView.JSInterface;

/**
 * The object pages call as PrayerJS: forwards to the activity, which cannot itself carry getUserId().
 */
class WebviewJSBridge implements JSInterface {

    final WebviewActivity activity;

    WebviewJSBridge(WebviewActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public long getUserId() {
        return activity.getAccountUserId();
    }

    @Override
    @JavascriptInterface
    public void setRightTitle(String action, String callback) {
        activity.setRightTitle(action, callback);
    }

    @Override
    @JavascriptInterface
    public void onShare(String imageUrl, String title, String description, String url) {
        activity.onShare(imageUrl, title, description, url);
    }

    @Override
    @JavascriptInterface
    public boolean checkLogin() {
        // The activity's boolean goes back to the page as the script's return value.
        return activity.checkLogin();
    }

    @Override
    @JavascriptInterface
    public void setTitle(String value, int type, String callback) {
        activity.setTitle(value, type, callback);
    }

    @Override
    @JavascriptInterface
    public void showTimePicker(String date, String callback) {
        activity.showTimePicker(date, callback);
    }

    @Override
    @JavascriptInterface
    public void showAddressPicker(String callback, String provinceName, String cityName) {
        activity.showAddressPicker(callback, provinceName, cityName);
    }

    @Override
    @JavascriptInterface
    public String getUserInfo() {
        return activity.getUserInfo();
    }

    @Override
    @JavascriptInterface
    public boolean nativeTenpay(String orderId) {
        // The result of the activity call goes back to the page unchanged.
        return activity.nativeTenpay(orderId);
    }

    @Override
    @JavascriptInterface
    public String getToken() {
        return activity.getToken();
    }

    @Override
    @JavascriptInterface
    public String getEncryptHeaders(String url) {
        // The page passes the URL it will request; the string the activity builds is returned to
        // the page.
        return activity.getEncryptHeaders(url);
    }

    @Override
    @JavascriptInterface
    public String getPrayerUA() {
        return activity.getPrayerUA();
    }

    @Override
    @JavascriptInterface
    public String getMac() {
        return activity.getMac();
    }

    @Override
    @JavascriptInterface
    public void onOpenUrl(String url) {
        activity.onOpenUrl(url);
    }

    @Override
    @JavascriptInterface
    public void close() {
        activity.close();
    }

    @Override
    @JavascriptInterface
    public void hideSoftKeyboard() {
        activity.hideSoftKeyboard();
    }
}
