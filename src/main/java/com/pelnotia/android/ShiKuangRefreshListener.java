/*
 * Calls the ShangXiangShiKuang activity's loadDetail each time the bound view is clicked; it reads
 * nothing from the view.
 */
package com.pelnotia.android;

import android.view.View;

class ShiKuangRefreshListener implements View.OnClickListener{
    final ShangXiangShiKuang activity;

    ShiKuangRefreshListener(ShangXiangShiKuang activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.loadDetail();
    }
}
