/*
 * Runs the confirm action of a logout dialog. It closes the dialog, logs out through
 * AccountManager, broadcasts a logout intent, clears the "alert_login" preferences and the
 * notification with id 366, then opens StartActivity and finishes the current activity. Every step
 * goes through the activity held by ShowConfirmDialogListener.
 */
package com.pelnotia.android;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pelnotia.android.account.AccountManager;

class LogoutClickListener implements View.OnClickListener {
    final ShowConfirmDialogListener listener;
    final Dialog dialog;
    LogoutClickListener(ShowConfirmDialogListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        new AccountManager(listener.activity).logout();
        listener.activity.sendBroadcast(new Intent("com.pelnotia.android.user_logout"));
        listener.activity.onLogout();
        NotificationManager notificationManager = (NotificationManager)listener.activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // commit() writes the cleared preferences synchronously, so they are gone before the
        // activity finishes.
        listener.activity.getSharedPreferences("alert_login", Context.MODE_PRIVATE).edit().clear().commit();
        notificationManager.cancel(366);
        listener.activity.startActivity(new Intent(listener.activity, StartActivity.class));
        listener.activity.finish();
    }
}
