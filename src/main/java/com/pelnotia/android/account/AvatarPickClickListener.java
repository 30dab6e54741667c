/*
 * Shows a cancelable list dialog built from R.array.picture. The picked item goes to
 * AvatarSourceClickListener, which reaches ProfileActivity through this listener's activity field.
 */
package com.pelnotia.android.account;

import android.app.AlertDialog;
import android.view.View;

import com.pelnotia.android.R;

/** Avatar pick click listener */
class AvatarPickClickListener implements View.OnClickListener {

    final ProfileActivity activity;

    /** Constructor */
    AvatarPickClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // show dialog
        AlertDialog mAlertDialog = new AlertDialog.Builder(activity)
                .setItems(R.array.picture, new AvatarSourceClickListener(this))
                .setCancelable(true).create();
        // Touching outside the dialog dismisses it, so no item is chosen and nothing is started.
        mAlertDialog.setCanceledOnTouchOutside(true);
        mAlertDialog.show();
    }

}
