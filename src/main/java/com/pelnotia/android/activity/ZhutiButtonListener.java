/*
 * Each click starts a fresh ZhutiLoadTask on AsyncTask's thread pool, so repeated clicks run
 * parallel loads rather than queueing.
 */
package com.pelnotia.android.activity;

import android.os.AsyncTask;
import android.view.View;

class ZhutiButtonListener implements View.OnClickListener {

    final PrayDetailActivity activity;

    ZhutiButtonListener(PrayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        (new ZhutiLoadTask(this.activity)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

}
