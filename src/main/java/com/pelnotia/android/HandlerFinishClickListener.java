/*
 * Click handler that closes its HandlerActivity by calling finish().
 */
package com.pelnotia.android;

import android.view.View;

class HandlerFinishClickListener implements View.OnClickListener
{
	final HandlerActivity activity;

	HandlerFinishClickListener(HandlerActivity act)
	{
		activity = act;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
