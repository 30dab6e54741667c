/*
 * Opens ResetPwdActivity from LoginActivity with a plain startActivity, so no result returns to
 * the login screen.
 */
package com.pelnotia.android;

import android.content.Intent;
import android.view.View;

import com.pelnotia.android.account.ResetPwdActivity;

class ResetPwdClickListener implements View.OnClickListener {
    final LoginActivity activity;

    ResetPwdClickListener(LoginActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, ResetPwdActivity.class);
        activity.startActivity(intent);
    }
}
