/*
 * Handles pull-to-refresh on the blessing list. When page is -1, meaning the last page is already
 * loaded, it shows a toast and stops the spinner. Otherwise it calls loadItems and leaves page as
 * the list task last set it.
 */
package com.pelnotia.android;

import android.widget.Toast;

import com.pelnotia.android.views.swipe2refresh.OnRefreshListener;

/**
 * 选择 福 下拉刷新事件触发器
 */
class ChooseFuRefreshListener implements OnRefreshListener {

    final ChooseFuActivity activity;

    ChooseFuRefreshListener(ChooseFuActivity ctx) {
        this.activity = ctx;
    }

    @Override
    public void onRefresh() {
        if (activity.page == -1) {
            Toast.makeText(activity, R.string.xiu_already_no_more, Toast.LENGTH_LONG).show();
            activity.refreshLayout.setRefreshing(false);
        } else {
            activity.loadItems();
        }
    }
}
