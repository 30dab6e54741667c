package com.pelnotia.android;

import android.view.View;

class ShangXiangOrderBackListener implements View.OnClickListener {
    final ShangXiangOrder order;

        ShangXiangOrderBackListener(ShangXiangOrder order2) {
            order = order2;
        }

        @Override
        public void onClick(View view) {
            order.finish();
        }
    }
