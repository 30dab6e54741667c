/*
 * Pull-to-refresh handler for the temple list that loads the next page unless TempleListTask has
 * set page to -1 after the last page.
 */
package com.pelnotia.android.fragment;

import android.widget.Toast;

import com.pelnotia.android.R;
import com.pelnotia.android.views.swipe2refresh.OnRefreshListener;

class RefreshListener implements OnRefreshListener {

	final TempleFragment owner;

	RefreshListener(TempleFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {

		if (owner.page == -1) {
			Toast.makeText(owner.getActivity(), R.string.no_more_temple_notice,
					Toast.LENGTH_LONG).show();
			// No task runs on this path, so the spinner started by the pull gesture has to be
			// stopped here.
			owner.refreshLayout.setRefreshing(false);
		} else {
			owner.loadTemples();
		}
	}

}
