/*
 * Click handler that finishes the ShangXiangOrder screen it holds, with no other action.
 */
package com.pelnotia.android;

import android.view.View;

class OrderCloseClickListener implements View.OnClickListener {
    final ShangXiangOrder order;

    OrderCloseClickListener(ShangXiangOrder order) {
        this.order = order;
    }

    @Override
    public void onClick(View view) {
        order.finish();
    }
}
