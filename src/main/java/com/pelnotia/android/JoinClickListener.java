/*
 * On each click, starts a ShareInfoTask for the worship activity. The thread pool executor lets it
 * run alongside other AsyncTasks instead of queuing on the default serial executor.
 */
package com.pelnotia.android;

import android.os.AsyncTask;
import android.view.View;

class JoinClickListener implements View.OnClickListener {
    final WorshipActivity activity;

    JoinClickListener(WorshipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new ShareInfoTask(this.activity)
                .executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    }
}
