/*
 * Starts a phone-and-password LoginTask only when the activity's validateInput passes. It closes
 * the soft keyboard via closeInput first.
 */
package com.pelnotia.android;

import android.os.AsyncTask;
import android.view.View;

class LoginClickListener implements View.OnClickListener
{
	final LoginActivity activity;

	LoginClickListener(LoginActivity la)
	{
		activity = la;
	}

	@Override
	public void onClick(View v)
	{
		if (activity.validateInput())
		{
			activity.closeInput(v);
			(new LoginTask(activity)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}
}
