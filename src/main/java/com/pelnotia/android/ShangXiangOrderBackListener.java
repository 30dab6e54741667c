/*
 * Back-button handler for the ShangXiangOrder screen; a click finishes it, the same action as
 * OrderCloseClickListener.
 */
package com.pelnotia.android;

import android.view.View;

class ShangXiangOrderBackListener implements View.OnClickListener {
    final ShangXiangOrder order;

        ShangXiangOrderBackListener(ShangXiangOrder order) {
            this.order = order;
        }

        @Override
        public void onClick(View view) {
            order.finish();
        }
    }
