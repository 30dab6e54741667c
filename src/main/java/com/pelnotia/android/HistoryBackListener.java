/*
 * Back-button handler for the history screen that finishes the ShangXiangHistoryActivity it holds
 * when clicked.
 */
package com.pelnotia.android;

import android.view.View;

class HistoryBackListener implements View.OnClickListener {
    final ShangXiangHistoryActivity activity;

        HistoryBackListener(ShangXiangHistoryActivity shangXiangHistoryActivity) {
            activity = shangXiangHistoryActivity;
        }

        @Override
        public void onClick(View view) {
            activity.finish();
        }
    }
