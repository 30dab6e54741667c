/*
 * Click handler that collapses one row's temple panel and clears its group's selected flag, so the
 * adapter keeps the panel collapsed on the next bind.
 */
package com.pelnotia.android;

import android.view.View;
import android.view.ViewGroup;

class HideClickListener implements View.OnClickListener {

    final BuddhaListAdapter adapter;
    final ViewGroup parent;
    final BuddhaGroup item;

    HideClickListener(BuddhaListAdapter a, ViewGroup v, BuddhaGroup i) {
        adapter = a;
        parent = v;
        item = i;
    }

    @Override
    public void onClick(View v) {
        parent.setVisibility(View.GONE);
        item.selected = false;
    }
}
