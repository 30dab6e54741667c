package com.pelnotia.android;

import android.view.Gravity;

import com.pelnotia.android.share.ShareDialog;

class ShareRunnable implements Runnable {
    final WebviewActivity activity;
    final String firstText;
    final String secondText;
    final String thirdText;
    final String fourthText;

    ShareRunnable(WebviewActivity activity, String firstText, String secondText,
                  String thirdText, String fourthText) {
        this.activity = activity;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }

    @Override
    public void run() {
        ShareDialog icd = new ShareDialog(this.activity,
                R.style.Dialog, R.layout.alertdialog_buddha_share,
                firstText,
                secondText,
                thirdText,
                fourthText
        );
        icd.getWindow().setGravity(Gravity.BOTTOM);
        icd.show();
    }

}
