/*
 * Pull-to-refresh handler for BuddhaListActivity, in which a page value of -1 marks that no
 * further pages exist.
 */
package com.pelnotia.android;

import android.widget.Toast;

import com.pelnotia.android.views.swipe2refresh.OnRefreshListener;

class BuddhaListRefreshListener  implements OnRefreshListener {

	final BuddhaListActivity activity;
	
	BuddhaListRefreshListener(BuddhaListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() {
		// In that case no refresh runs to end the spinner, so the spinner is stopped here after
		// the toast.
		if (activity.page == -1) {
			Toast.makeText(activity, R.string.xiu_already_no_more, Toast.LENGTH_LONG).show();		
			activity.refreshLayout.setRefreshing(false);
		} else {
			activity.refresh();
		}
	}

}
