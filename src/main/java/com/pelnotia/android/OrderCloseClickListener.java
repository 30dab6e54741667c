package com.pelnotia.android;

import android.view.View;

class OrderCloseClickListener implements View.OnClickListener {
    final ShangXiangOrder order;

    OrderCloseClickListener(ShangXiangOrder order2) {
        order = order2;
    }

    @Override
    public void onClick(View view) {
        order.finish();
    }
}
