/*
 * Runs on the UI thread for each countdown tick and updates ResetPwdActivity's send-code button
 * from countdownSeconds.
 */
package com.pelnotia.android.account;

import com.pelnotia.android.R;

class CountdownUpdater implements Runnable {
	final CountdownTask countdownTask;
	
	CountdownUpdater(CountdownTask timerTask) {
		this.countdownTask = timerTask;
	}

	@Override
	public void run() {
		// At zero or below, the button is re-enabled and the shared Timer cancelled so no more
		// ticks arrive; otherwise the button stays disabled and shows the label plus the count,
		// e.g. 42 gives label(42).
		if (this.countdownTask.activity.countdownSeconds <= 0) {
			this.countdownTask.activity.sendCodeButton.setEnabled(true);
			this.countdownTask.activity.sendCodeButton
					.setText(R.string.countdown_expires);
			this.countdownTask.activity.countdownTimer.cancel();
		} else {
			this.countdownTask.activity.sendCodeButton.setEnabled(false);
			String processingTip = this.countdownTask.activity
					.getString(R.string.countdown_expires)
					+ "("
					+ String.valueOf(this.countdownTask.activity.countdownSeconds) + ")";
			
			this.countdownTask.activity.sendCodeButton.setText(processingTip);
		}

	}
}
