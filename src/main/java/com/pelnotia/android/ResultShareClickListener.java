package com.pelnotia.android;

import android.view.Gravity;
import android.view.View;

import com.pelnotia.android.share.ShareDialog;

/**
 * Opens the share sheet once share info has loaded.
 */
class ResultShareClickListener implements View.OnClickListener {
    final ShangXiangResult activity;

    ResultShareClickListener(ShangXiangResult activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // shareInfo stays null until ResultShareInfoTask succeeds, so before that a click does
        // nothing.
        if (this.activity.shareInfo != null) {
            ShareDialog dialog = new ShareDialog(this.activity, R.style.SharingDialogTheme, R.layout.share_dialog_layout, this.activity.shareInfo[0], this.activity.shareInfo[1], this.activity.shareInfo[2], this.activity.shareInfo[3]);
            // The dialog sits at the foot of the screen.
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.show();
        }
    }
}
