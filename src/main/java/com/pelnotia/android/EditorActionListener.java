/*
 * Lets the keyboard's Done action submit the login form by clicking the login button in code, so
 * it runs the same path as a tap.
 */
package com.pelnotia.android;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {
    final LoginActivity activity;

    EditorActionListener(LoginActivity a) {
        activity = a;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.findViewById(R.id.login_button).performClick();
        }
        // Returns true for every action, so each one is reported as handled, even when it is not
        // Done.
        return true;
    }
}
