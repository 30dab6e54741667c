/*
 * Requests payment preparation for the activity's orderID. onPreExecute shows an order-loading
 * dialog. doInBackground posts the id as payOrderID, and handlePrepayResult dismisses the dialog
 * and, on an "ok" state, passes the reply JSON and the order id string to the activity's
 * sendPayReq.
 */
package com.pelnotia.android;

import android.os.AsyncTask;
import android.widget.Toast;

import com.pelnotia.android.net.HttpUtils;
import com.pelnotia.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class WebviewPayTask extends AsyncTask<String, Void, String> {

    final WebviewActivity activity;

    WebviewPayTask(WebviewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... arg0) {
        return requestPrepay(arg0);
    }

    @Override
    protected void onPostExecute(String resp) {
        handlePrepayResult(resp);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.activity.initProgressDialog();
        this.activity.mDialog.setMessage(activity.getString(R.string.order_loading));
        this.activity.mDialog.show();
    }

    /**
     * This runs on the UI thread. An empty reply shows the network toast and a parse failure shows
     * the parse-error toast. A well-formed reply with a state other than "ok" shows nothing.
     */
    protected void handlePrepayResult(String json_rst) {
        super.onPostExecute(json_rst);
        this.activity.dismissProgressDialog();
        if (StringUtils.isEmpty(json_rst)) {
            Toast.makeText(this.activity, R.string.network_fail, Toast.LENGTH_SHORT)
                    .show();
        } else {
            try {
                JSONObject json = new JSONObject(json_rst);
                if (json.getString("state").equals("ok")) {
                    this.activity.sendPayReq(json, String.valueOf(this.activity.orderID));
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this.activity, R.string.comm_err_parse, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * This runs on a background thread. The order id is sent as its decimal string, and the raw
     * reply body is returned from HttpUtils.httpPost.
     */
    protected String requestPrepay(String... arg0) {
        String url = "https://www.temple-service.example/tenpay/prepay.do";
        List pairs = new ArrayList<>();
        System.out.println("orderID " + this.activity.orderID);
        pairs.add(new BasicNameValuePair("payOrderID", String
                .valueOf(this.activity.orderID)));
        String rst = HttpUtils.httpPost(this.activity, url, pairs);
        return rst;
    }
}
