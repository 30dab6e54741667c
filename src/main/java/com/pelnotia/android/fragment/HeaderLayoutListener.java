package com.pelnotia.android.fragment;

import com.pelnotia.android.R;
import com.pelnotia.android.utils.DensityUtils;
import com.pelnotia.android.utils.ScreenUtils;

class HeaderLayoutListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener {

    HeaderLayoutListener(MainFragment mainFragment) {
        fragment = mainFragment;
    }

    /**
     * Panel height is the screen height minus twice the tag row height minus 100 dp; for example
     * 1920 - 2*300 - 300 = 1020 px at density 3.
     */
    public void onGlobalLayout() {
        int rowHeight = fragment.getActivity().findViewById(R.id.id_main_today_one).getHeight();
        if (rowHeight != 0) {
            MainFragment.panelHeight = (ScreenUtils.getScreenHeight(fragment.getActivity()) - 2 * rowHeight) - (int) DensityUtils.dip2px(fragment.getActivity(), 100F);
            // The listener was registered on id_main_today_one but is removed from layout_maintop, so
            // removal relies on both sharing the same tree observer.
            fragment.getActivity().findViewById(R.id.layout_maintop).getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }

    final MainFragment fragment;
}
