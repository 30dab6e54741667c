package com.pelnotia.android;

import android.view.View;

class OrderBackClickListener2 implements View.OnClickListener {
    final ShangXiangOrder order;

        OrderBackClickListener2(ShangXiangOrder order2) {
            order = order2;
        }

        @Override
        public void onClick(View view) {
            order.finish();
        }
    }
