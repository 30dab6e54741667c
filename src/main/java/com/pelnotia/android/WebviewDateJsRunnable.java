/*
 * Calls the page's date callback with one single-quoted argument that joins isLunar, date, hour
 * and display date with commas. For example, a solar pick becomes
 * callback('false,date,hour,display'). The page has to split that one string on the commas to get
 * the four values back, and the values are inserted as they are.
 */
package com.pelnotia.android;

class WebviewDateJsRunnable implements Runnable {
    final TimePickedListener owner;
    final boolean isLunar;
    final String date;
    final String hour;
    final String displayDate;

    WebviewDateJsRunnable(TimePickedListener owner, boolean isLunar,
                          String date, String hour, String displayDate) {
        this.owner = owner;
        this.isLunar = isLunar;
        this.date = date;
        this.hour = hour;
        this.displayDate = displayDate;
    }

    @Override
    public void run() {
        // The owner's activity and jsCallback are read when run executes, not when the runnable is
        // built.
        this.owner.activity.webView.loadUrl("javascript:" + this.owner.jsCallback
                + "('" + isLunar + "," + date
                + "," + hour + "," + displayDate + "')");
    }

}
