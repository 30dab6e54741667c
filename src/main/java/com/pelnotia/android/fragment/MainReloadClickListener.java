package com.pelnotia.android.fragment;

import android.view.View;

// Referenced classes of package com.pelnotia.android.fragment:
//            MainFragment

class MainReloadClickListener implements android.view.View.OnClickListener {

    /**
     * Retries the data load when the panel is tapped.
     */
    MainReloadClickListener(MainFragment mainfragment) {
        owner = mainfragment;
    }

    public void onClick(View view) {
        owner.loadData();
    }

    final MainFragment owner;
}
