package com.pelnotia.android;

class WebviewDateJsRunnable implements Runnable {
    final TimePickedListener owner;
    final boolean flag;
    final String flag2;
    final String hour;
    final String string;

    WebviewDateJsRunnable(TimePickedListener owner, boolean flag,
                          String flag2, String hour, String string) {
        this.owner = owner;
        this.flag = flag;
        this.flag2 = flag2;
        this.hour = hour;
        this.string = string;
    }

    @Override
    public void run() {
        this.owner.activity.webView.loadUrl("javascript:" + this.owner.jsCallback
                + "('" + flag + "," + flag2
                + "," + hour + "," + string + "')");
    }

}
