package com.pelnotia.android;

import android.view.View;

/**
 * Closes the group detail screen.
 */
class ShiKuangCloseListener implements View.OnClickListener {
    final ShangXiangShiKuang activity;

    ShiKuangCloseListener(ShangXiangShiKuang activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
