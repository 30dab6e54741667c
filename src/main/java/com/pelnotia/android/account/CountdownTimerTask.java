/*
 * Runs on the Timer thread at each tick. It posts a CountdownUiRunnable to the UI thread and then
 * decrements RegActivity's countdownSeconds.
 */
package com.pelnotia.android.account;

import java.util.TimerTask;

class CountdownTimerTask extends TimerTask{

    final RegActivity activity;

    CountdownTimerTask(RegActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new CountdownUiRunnable(this));
        activity.countdownSeconds--;
    }

}
