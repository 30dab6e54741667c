/*
 * Retries the fragment's data load through loadData when the user taps the network panel that
 * setPanelVisible(true) shows.
 */
package com.pelnotia.android.fragment;

import android.view.View;

class MainReloadClickListener implements android.view.View.OnClickListener {

    MainReloadClickListener(MainFragment mainFragment) {
        owner = mainFragment;
    }

    public void onClick(View view) {
        owner.loadData();
    }

    final MainFragment owner;
}
