/*
 * Loads one order's detail for ShangXiangProgress in the background and hands its "data" object to
 * the activity. onPreExecute shows the activity's progress dialog, doInBackground issues a GET
 * keyed by the activity's orderId, and onPostExecute dismisses the dialog before reading the
 * reply.
 */
package com.pelnotia.android;

import android.os.AsyncTask;
import android.widget.Toast;

import com.pelnotia.android.net.HttpUtils;
import com.pelnotia.android.utils.StringUtils;

import org.json.JSONObject;

class ProgressDetailTask extends AsyncTask<String,String,String> {
    final ShangXiangProgress activity;

    ProgressDetailTask(ShangXiangProgress activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String ... params) {
        return this.requestDetail(params);
    }

    @Override
    protected void onPostExecute(String s) {
        this.handleDetailResult(s);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.activity.initProgressDialog();
        this.activity.mDialog.setMessage(this.activity.getString(R.string.net_ret_emsg_groupOrderTask));
        this.activity.mDialog.show();
    }

    /**
     * When the reply's state is "ok", the data object is stored on the activity as a JSON string
     * and passed to showProgress. An empty reply gets a network-error toast. Any other state, or a
     * parse error, falls through to the load-failed toast.
     */
    protected  void handleDetailResult(String s) {
        super.onPostExecute(s);
        this.activity.dismissProgressDialog();
        if (StringUtils.isEmpty(s)) {
            Toast.makeText(this.activity, R.string.error_network_error, Toast.LENGTH_SHORT).show();
        } else {
            try {
                JSONObject json = new JSONObject(s);
                if (json.getString("state").equals("ok")) {
                    this.activity.data = json.getJSONObject("data").toString();
                    this.activity.showProgress(this.activity.data);
                    return;
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            Toast.makeText(this.activity, R.string.progress_load_failed, Toast.LENGTH_SHORT).show();
        }
    }

    protected String requestDetail(String ... params) {
        String url = "https://www.temple-app.example/shangxiang/orderDetail.do?orderID=" + this.activity.orderId;
        return HttpUtils.httpGet(this.activity, url);
    }
}
