/*
 * Pull-to-refresh handler for XuYuanList that loads the next page unless pageIndex is -1. In that
 * case it shows a toast and stops the spinner itself.
 */
package com.pelnotia.android;

import android.widget.Toast;

import com.pelnotia.android.views.swipe2refresh.OnRefreshListener;

class XuYuanRefreshListener implements OnRefreshListener {

	final XuYuanList activity;

	XuYuanRefreshListener(XuYuanList activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		if (activity.pageIndex == -1) {
			Toast.makeText(activity, R.string.loading, Toast.LENGTH_LONG).show();
			activity.refreshLayout.setRefreshing(false);
		} else {
			activity.loadList();
		}
	}

}
