/*
 * Asks the server to prepare payment for the activity's orderID in the background. onPreExecute
 * shows the activity's progress dialog, and handlePrepayResponse dismisses it before looking at
 * the reply. An empty reply gives the network-error toast. A reply whose state is "ok" goes with
 * the order id to FuPayActivity.sendPayReq.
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

class PrepayTask extends AsyncTask{

    PrepayTask(FuPayActivity activity) {
        this.activity = activity;
    }

    protected Object doInBackground(Object[] params) {
        // The params are passed along but postPrepay reads only the activity's orderID.
        return postPrepay((String[])params);
    }

    protected void onPostExecute(Object obj) {
        handlePrepayResponse((String)obj);
    }

    protected void onPreExecute() {
        super.onPreExecute();
        activity.initProgressDialog();
        activity.mDialog.setMessage(activity.getString(R.string.push_loading));
        activity.mDialog.show();
    }

    protected void handlePrepayResponse(String s) {
        super.onPostExecute(s);
        // The dialog is dismissed before any checks, so every outcome, including errors, closes
        // it.
        activity.dismissProgressDialog();
        if(StringUtils.isEmpty(s))
            Toast.makeText(activity, R.string.net_err, Toast.LENGTH_SHORT).show();
        else
            try {
                JSONObject jsonobject = new JSONObject(s);
                // Only an "ok" state goes on to the payment request; any other state or a parse
                // error shows the parse-error toast.
                if(jsonobject.getString("state").equals("ok"))
                    activity.sendPayReq(jsonobject, String.valueOf(activity.orderID));
                else
                    Toast.makeText(activity, R.string.comm_err_parse, Toast.LENGTH_SHORT).show();
            }
            catch(Exception exception) {
                exception.printStackTrace();
                Toast.makeText(activity, R.string.comm_err_parse, Toast.LENGTH_SHORT).show();
            }
    }

    protected String postPrepay(String... params) {
        List list = new ArrayList();
        // Prints the order id to standard output before the post.
        System.out.println((new StringBuilder()).append("orderID ").append(activity.orderID).toString());
        // payOrderID is the only form field sent.
        list.add(new BasicNameValuePair("payOrderID", String.valueOf(activity.orderID)));
        return HttpUtils.httpPost(activity, "https://www.fu-service.example/tenpay/prepay.do", list);
    }
    /**
     * This activity supplies orderID, the progress dialog and sendPayReq.
     */
    final FuPayActivity activity;
}
