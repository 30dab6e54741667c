/*
 * Shows a share dialog with the title, description, image URL and link captured when the object
 * was built. run creates a ShareDialog with the Dialog style and the share layout and shows it.
 */
package com.pelnotia.android;

import android.view.Gravity;

import com.pelnotia.android.share.ShareDialog;

class ShareRunnable implements Runnable {
    final WebviewActivity activity;
    final String title;
    final String description;
    final String imageUrl;
    final String url;

    ShareRunnable(WebviewActivity activity, String title, String description,
                  String imageUrl, String url) {
        this.activity = activity;
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
        this.url = url;
    }

    @Override
    public void run() {
        ShareDialog dialog = new ShareDialog(this.activity,
                R.style.Dialog, R.layout.alertdialog_buddha_share,
                title,
                description,
                imageUrl,
                url
        );
        // The gravity is set before show, so the dialog opens attached to the bottom edge of the
        // window.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

}
