/*
 * Click handler that closes its LoginActivity by calling finish().
 */
package com.pelnotia.android;

import android.view.View;

class LoginFinishListener implements View.OnClickListener
{
	final LoginActivity activity;

	LoginFinishListener(LoginActivity a)
	{
		activity = a;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
