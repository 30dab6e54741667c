/*
 * Timer task that, on each tick, posts a CountdownUpdater to the UI thread and then decrements the
 * activity's countdownSeconds.
 */
package com.pelnotia.android.account;

import java.util.TimerTask;

class CountdownTask extends TimerTask {

	final ResetPwdActivity activity;
	
	CountdownTask( ResetPwdActivity resetPwdActivity ) {
		this.activity = resetPwdActivity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new CountdownUpdater(this));
		activity.countdownSeconds--;}
}
