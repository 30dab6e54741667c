/*
 * Stores the name field's text after each edit in selfName or relativeName, depending on the
 * activity's current mode. Unlike NameTextWatcher, this watcher keeps the text untrimmed.
 */
package com.pelnotia.android;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the typed name for the current mode: selfName for oneself, relativeName for a relative.
 */
class ShangXiangNameWatcher implements TextWatcher {
    final ShangXiangActivity activity;

    ShangXiangNameWatcher(ShangXiangActivity shangXiangActivity) {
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
        // forSelf is read on each edit, so after a mode switch new typing goes to the other field
        // while the old value stays.
        if (activity.forSelf) {
            activity.selfName = s.toString();
        } else {
            activity.relativeName = s.toString();
        }
    }
}
