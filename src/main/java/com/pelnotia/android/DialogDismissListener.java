/*
 * Click handler that dismisses the dialog passed to its constructor; it also keeps the
 * ShowConfirmDialogListener given alongside that dialog.
 */
package com.pelnotia.android;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final Dialog dialog;
    final ShowConfirmDialogListener owner;

    DialogDismissListener(ShowConfirmDialogListener showConfirmDialogListener,
                          Dialog shownDialog) {
        owner = showConfirmDialogListener;
        dialog = shownDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
