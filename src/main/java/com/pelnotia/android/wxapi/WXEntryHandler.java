/*
 * Turns a queued login code into a launch of LoginChooser, then finishes the entry activity.
 */
package com.pelnotia.android.wxapi;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.pelnotia.android.LoginChooser;

class WXEntryHandler extends Handler {
	final WXEntryActivity activity;

	WXEntryHandler(WXEntryActivity act) {
		super();
		activity = act;
	}

	@Override
	public void handleMessage(Message msg) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		switch (msg.what) {
		// Only code 3, the login case, is acted on; every other code, 4 included, falls to default
		// and does nothing.
		case 3:
			intent.putExtra("transaction", "login");
			intent.setClass(activity, LoginChooser.class);
			String code = (String) msg.obj;
			intent.putExtra("isFromWx", true);
			intent.putExtra("code", code);
			activity.startActivity(intent);
			activity.finish();
			break;

		default:
			break;
		}
	}
}
