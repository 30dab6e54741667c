/*
 * Pull-to-refresh handler for the history screen that loads the next page. Once the activity's
 * pageIndex is -1, which LoadHistoryTask sets when the server reports no more pages, it shows a
 * completion toast and makes no request.
 */
package com.pelnotia.android;

import android.widget.Toast;

import com.pelnotia.android.views.swipe2refresh.OnRefreshListener;

class HistoryRefreshListener implements OnRefreshListener {
    final ShangXiangHistoryActivity activity;

        HistoryRefreshListener(ShangXiangHistoryActivity shangXiangHistoryActivity) {
            activity = shangXiangHistoryActivity;
        }

        @Override
        public void onRefresh() {
            if (activity.pageIndex == -1) {
                Toast.makeText(activity, R.string.shangxiang_history_refresh_completed, Toast.LENGTH_LONG).show();
                // No task runs in this branch, so the spinner has to be stopped here or it would
                // keep spinning.
                activity.refreshLayout.setRefreshing(false);
                return;
            }
            activity.loadHistory();
        }
    }
