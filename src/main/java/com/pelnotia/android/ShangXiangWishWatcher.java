/*
 * Shows a toast after any edit that leaves the wish longer than 20 characters; the text itself is
 * not cut.
 */
package com.pelnotia.android;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

/**
 * Warns as soon as the wish grows past the 20 characters the submit check allows.
 */
class ShangXiangWishWatcher implements TextWatcher {
    final ShangXiangActivity activity;

    ShangXiangWishWatcher(ShangXiangActivity shangXiangActivity) {
        activity = shangXiangActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The toast repeats for every further edit while the length stays above 20: typing a 21st
        // and then a 22nd character shows it twice.
        if (s.length() > 20) {
            Toast.makeText(activity, R.string.shangxiang_limit, Toast.LENGTH_SHORT).show();
        }
    }
}
