/*
 * Caches the child views of one history row, so HistoryAdapter can rebind a recycled row without
 * searching for its views again. It also keeps the adapter that built it.
 */
package com.pelnotia.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    TextView titleView;
    TextView wishView;
    TextView incenseView;
    TextView countView;
    ImageView picView;
    View backgroundView;
    final HistoryAdapter adapter;

    ViewHolder(HistoryAdapter historyAdapter) {
        adapter = historyAdapter;
    }
}
