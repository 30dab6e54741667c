package com.pelnotia.android;

import android.view.View;

/**
 * Closes the hosting HandlerActivity when clicked.
 */
class FinishClickListener2 implements View.OnClickListener
{
	final HandlerActivity activity;

	FinishClickListener2(HandlerActivity act)
	{
		activity = act;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
