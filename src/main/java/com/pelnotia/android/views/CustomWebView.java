package com.pelnotia.android.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web page view; pages reach the app through the JSInterface its activity registers.
 */
public class CustomWebView extends WebView {

    /**
     * Null until setCurrentActivity is called.
     */
    Activity activity;

    /**
     * This is the AttributeSet constructor, so layouts can inflate this view.
     */
    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Pages reach the JSInterface calls from script, so JavaScript is turned on as soon as the
        // view exists.
        getSettings().setJavaScriptEnabled(true);
    }

    public void setCurrentActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * The calls a page makes on window.PrayerJS, besides getUserId(): a Context cannot declare that one
     * (the framework's hidden Context.getUserId() returns int), so WebviewJSBridge adds it.
     */
    public interface JSInterface {
        void setRightTitle(String action, String callback);

        void onShare(String imageUrl, String title, String description, String url);

        boolean checkLogin();

        void setTitle(String value, int type, String callback);

        void showTimePicker(String date, String callback);

        void showAddressPicker(String callback, String provinceName, String cityName);

        String getUserInfo();

        boolean nativeTenpay(String orderId);

        String getToken();

        String getEncryptHeaders(String url);

        String getPrayerUA();

        String getMac();

        void onOpenUrl(String url);

        void close();

        void hideSoftKeyboard();
    }
}
