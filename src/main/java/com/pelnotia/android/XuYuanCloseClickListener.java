/*
 * Close button handler that finishes the XuYuanList activity.
 */
package com.pelnotia.android;

import android.view.View;

class XuYuanCloseClickListener implements View.OnClickListener {

	final XuYuanList activity;

	XuYuanCloseClickListener(XuYuanList activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
