package com.pelnotia.android;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {

    final WebviewActivity activity;

    BackClickListener2(WebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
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
