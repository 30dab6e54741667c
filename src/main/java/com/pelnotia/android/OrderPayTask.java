/*
 * Sends the prepay request for a ShangXiangOrder on a background thread and passes a successful
 * reply to the order's sendPayReq. onPreExecute shows the order's progress dialog, doInBackground
 * posts the order ID, and onPostExecute dismisses the dialog and reads the JSON reply. The task
 * relies on the order activity's mDialog and orderID fields.
 */
package com.pelnotia.android;

import android.os.AsyncTask;
import android.widget.Toast;

import com.pelnotia.android.net.HttpUtils;
import com.pelnotia.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class OrderPayTask extends AsyncTask<String,String,String> {
    final ShangXiangOrder order;

    OrderPayTask(ShangXiangOrder order) {
        this.order = order;
    }

    @Override
    protected String doInBackground(String ... params) {
        return this.requestPrepay(params);
    }

    @Override
    protected void onPostExecute(String s) {
        this.handlePayResult(s);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.order.initProgressDialog();
        this.order.mDialog.setMessage(this.order.getString(R.string.net_ret_emsg_payOrder));
        this.order.mDialog.show();
    }

    /**
     * An empty reply shows a network-error toast. A reply whose "state" is "ok" goes whole to
     * sendPayReq along with the order ID as a string. A parse error is only printed.
     */
    protected  void handlePayResult(String s) {
        super.onPostExecute(s);
        this.order.dismissProgressDialog();
        if (StringUtils.isEmpty(s)) {
            Toast.makeText(this.order, R.string.error_network_error, Toast.LENGTH_SHORT).show();
        } else {
            try {
                JSONObject jSONObject = new JSONObject(s);
                if (jSONObject.getString("state").equals("ok")) {
                    this.order.sendPayReq(jSONObject, String.valueOf(this.order.orderID));
                    return;
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts one form field, "payOrderID", and does not read the varargs params.
     */
    protected String requestPrepay(String ... params) {
        String url = "https://www.temple-app.example/tenpay/prepay.do";
        List<NameValuePair> list = new ArrayList<>();
        System.out.println("orderID " + this.order.orderID);
        list.add(new BasicNameValuePair("payOrderID", String.valueOf(this.order.orderID)));
        return HttpUtils.httpPost(this.order, url, list);
    }
}
