/*
 * Starts a new ShiKuangShareTask on AsyncTask's thread pool for each click, so rapid clicks can
 * run several share requests in parallel.
 */
package com.pelnotia.android;

import android.os.AsyncTask;
import android.view.View;

class ShiKuangShareClickListener implements View.OnClickListener {
    final ShangXiangShiKuang activity;

    ShiKuangShareClickListener(ShangXiangShiKuang activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new ShiKuangShareTask(this.activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    }
}
