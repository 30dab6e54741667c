/*
 * Flips one row's temple panel. Expanding makes it visible, marks the group selected and registers
 * a ScrollOnLayoutListener that brings it into view after layout; collapsing clears selected and
 * hides it.
 */
package com.pelnotia.android;

import android.view.View;
import android.view.ViewGroup;

class ToggleClickListener implements View.OnClickListener {

    final BuddhaListAdapter adapter;
    final ViewGroup parent;
    final BuddhaGroup item;

    ToggleClickListener(BuddhaListAdapter a, ViewGroup v, BuddhaGroup i) {
        adapter = a;
        parent = v;
        item = i;
    }

    @Override
    public void onClick(View v) {
        if (parent.getVisibility() != View.VISIBLE) {
            parent.setVisibility(View.VISIBLE);
            parent.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ScrollOnLayoutListener(this));
            item.selected = true;
        } else {
            item.selected = false;
            parent.setVisibility(View.GONE);
        }
    }
}
