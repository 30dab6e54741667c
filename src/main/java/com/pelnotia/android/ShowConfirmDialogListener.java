/*
 * Builds a new confirm dialog on each click, hides its title and shows the logout question. Each
 * button's listener gets this listener and the dialog.
 */
package com.pelnotia.android;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

/**
 * Asks before the session alert's cancel logs out: cancel keeps the alert, confirm logs out.
 */
class ShowConfirmDialogListener implements View.OnClickListener {
    final AlertLogin activity;

    ShowConfirmDialogListener(AlertLogin activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Dialog dialog = new Dialog(activity, R.style.DialogStyle);
        dialog.setContentView(R.layout.dialog_confirm);
        // Touches outside do not close it, so only the two buttons do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.findViewById(R.id.confirm_dialog_title).setVisibility(View.GONE);
        ((TextView) dialog.findViewById(R.id.confirm_dialog_message)).setText(R.string.logout_confirm);
        // The dialog is passed along so the button listener can close it.
        dialog.findViewById(R.id.cancel).setOnClickListener(new DialogDismissListener(this, dialog));
        dialog.findViewById(R.id.confirm).setOnClickListener(new LogoutClickListener(this, dialog));
        dialog.show();
    }
}
