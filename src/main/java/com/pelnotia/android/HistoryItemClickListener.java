/*
 * Opens ShangXiangShiKuang for a tapped history row, passing that row's groupId as the long extra
 * "groupID".
 */
package com.pelnotia.android;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final ShangXiangHistoryActivity activity;

        HistoryItemClickListener(
                ShangXiangHistoryActivity shangXiangHistoryActivity) {
            activity = shangXiangHistoryActivity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent,
                                View view, int position, long id) {
            // Positions for which the list returns no item are ignored, so no screen is opened for
            // them.
            if ((HistoryItem) parent
                    .getItemAtPosition(position) != null) {
                Intent intent = new Intent();
                HistoryItem item = (HistoryItem) parent
                        .getItemAtPosition(position);
                intent.putExtra("groupID", item.groupId);
                intent.setClass(activity, ShangXiangShiKuang.class);
                activity.startActivity(intent);
            }
        }
    }
