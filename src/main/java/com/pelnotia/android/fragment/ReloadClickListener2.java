package com.pelnotia.android.fragment;

import android.view.View;

// Referenced classes of package com.pelnotia.android.fragment:
//            MainFragment

class ReloadClickListener2 implements android.view.View.OnClickListener {

    /**
     * Retries the data load when the panel is tapped.
     */
    ReloadClickListener2(MainFragment mainfragment) {
        owner = mainfragment;
    }

    public void onClick(View view) {
        owner.loadData();
    }

    final MainFragment owner;
}
