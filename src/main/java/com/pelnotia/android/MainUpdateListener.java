/*
 * Receives the update-check result for MainActivity and shows the update SDK's dialog over the
 * activity only for status 0; every other status is ignored.
 */
package com.pelnotia.android;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class MainUpdateListener implements UmengUpdateListener {
	final MainActivity activity;

	MainUpdateListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		switch (updateStatus) {
		case 0: // an update is available
			UmengUpdateAgent.showUpdateDialog(this.activity, updateInfo);
			break;
		default:
			break;
		}
	}
}
