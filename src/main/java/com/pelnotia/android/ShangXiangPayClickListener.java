/*
 * On the pay button, sends a "qifu" tracking event carrying the order's price and orderID, then
 * starts OrderPayTask on the thread pool with no arguments.
 */
package com.pelnotia.android;

import android.os.AsyncTask;
import android.view.View;

import org.json.JSONObject;

class ShangXiangPayClickListener implements View.OnClickListener {
    final ShangXiangOrder order;

        ShangXiangPayClickListener(ShangXiangOrder order) {
            this.order = order;
        }

        @Override
        public void onClick(View view) {
            JSONObject trackData = new JSONObject();
            try {
                trackData.put("price", order.price);
                trackData.put("orderID", order.orderID);
                trackData.put("action", "pay");
            } catch (Exception e) {
                e.printStackTrace();
            }
            order.zhuGeTrack("qifu", trackData);
            new OrderPayTask(order).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        }
    }
