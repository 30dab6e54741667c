/*
 * Updates RegActivity's send-code button on the UI thread from countdownSeconds. A positive value
 * disables the button and shows the seconds in parentheses, for example "(42)". Zero or below
 * re-enables it, restores the get_code text and cancels countdownTimer so the ticks stop.
 */
package com.pelnotia.android.account;

import com.pelnotia.android.R;

class CountdownUiRunnable implements Runnable{

    final CountdownTimerTask timerTask;

    CountdownUiRunnable(CountdownTimerTask timerTask) {
        this.timerTask =timerTask;
    }

    @Override
    public void run() {
        if (timerTask.activity.countdownSeconds <= 0) {
            timerTask.activity.sendCodeButton.setEnabled(true);
            timerTask.activity.sendCodeButton.setText(R.string.get_code);
            timerTask.activity.countdownTimer.cancel();
        } else {
            timerTask.activity.sendCodeButton.setEnabled(false);
            timerTask.activity.sendCodeButton.setText("("
                    + String.valueOf(timerTask.activity.countdownSeconds) + ")");
        }
    }
}
