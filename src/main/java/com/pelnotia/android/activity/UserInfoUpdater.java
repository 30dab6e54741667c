/*
 * Runnable that asks a new Umeng FeedbackAgent to update user info; FeedActivity starts it on its
 * own thread.
 */
package com.pelnotia.android.activity;

import com.umeng.fb.FeedbackAgent;

class UserInfoUpdater implements Runnable {
	final FeedActivity activity;
	UserInfoUpdater(FeedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		new FeedbackAgent(activity).updateUserInfo();
	}

}
