/*
 * Cancel-button handler for the address confirmation dialog: a click dismisses that dialog, and
 * nothing from the form is submitted.
 */
package com.pelnotia.android;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final Dialog dialog;
    final AddressClickListener owner;

    DismissClickListener(AddressClickListener addressClickListener, Dialog shownDialog) {
        owner = addressClickListener;
        dialog = shownDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
