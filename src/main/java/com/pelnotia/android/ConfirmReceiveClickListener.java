/*
 * Starts a ReceiveOrderTask on the thread-pool executor when the confirm-receipt view is clicked.
 * The task reaches the FuProgress screen through this listener's progress field.
 */
package com.pelnotia.android;

import android.view.View;

class ConfirmReceiveClickListener implements android.view.View.OnClickListener {

    ConfirmReceiveClickListener(FuProgress fuprogress) {
        this.progress = fuprogress;
    }

    public void onClick(View view) {
        (new ReceiveOrderTask(this)).executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    }

    final FuProgress progress;
}
