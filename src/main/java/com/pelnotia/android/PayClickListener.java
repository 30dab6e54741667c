/*
 * Starts the prepay request. It first dismisses the payment dialog if it is showing, then runs
 * PrepayTask on the thread-pool executor.
 */
package com.pelnotia.android;

import android.view.View;

class PayClickListener implements android.view.View.OnClickListener {

    PayClickListener(FuPayActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // The null check allows clicks made before payDialog has been created.
        if(activity.payDialog != null && activity.payDialog.isShowing())
            activity.payDialog.dismiss();
        (new PrepayTask(activity)).executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    }

    final FuPayActivity activity;
}
