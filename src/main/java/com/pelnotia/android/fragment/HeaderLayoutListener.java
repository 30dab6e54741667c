package com.pelnotia.android.fragment;

import com.pelnotia.android.R;
import com.pelnotia.android.utils.DensityUtils;
import com.pelnotia.android.utils.ScreenUtils;

// Referenced classes of package com.pelnotia.android.fragment:
//            MainFragment

class HeaderLayoutListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener {

    HeaderLayoutListener(MainFragment mainfragment) {
        fragment = mainfragment;
    }

    /**
     * Panel height is the screen height minus twice the tag row height minus 100 dp; for example
     * 1920 - 2*300 - 300 = 1020 px at density 3.
     */
    public void onGlobalLayout() {
        int i = fragment.getActivity().findViewById(R.id.id_main_today_one).getHeight();
        if (i != 0) {
            MainFragment.panelHeight = (ScreenUtils.getScreenHeight(fragment.getActivity()) - 2 * i) - (int) DensityUtils.dip2px(fragment.getActivity(), 100F);
            // The listener was registered on id_main_today_one but is removed from layout_maintop, so
            // removal relies on both sharing the same tree observer.
            fragment.getActivity().findViewById(R.id.layout_maintop).getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }

    final MainFragment fragment;
}
