package com.pelnotia.android;

import android.os.AsyncTask;
import android.widget.Toast;

import com.pelnotia.android.net.HttpUtils;
import com.pelnotia.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Posts the receipt confirmation for the order shown on the progress screen.
 */
class ReceiveOrderTask extends AsyncTask{

    ReceiveOrderTask(ConfirmReceiveClickListener confirmreceiveclicklistener) {
        this.progress = confirmreceiveclicklistener;
    }

    protected Object doInBackground(Object[] params) {
        return postReceived((String[])params);
    }

    protected void onPostExecute(Object obj) {
        handleReceivedResponse((String)obj);
    }

    protected void onPreExecute() {
        super.onPreExecute();
        progress.progress.initProgressDialog();
        progress.progress.mDialog.setMessage(progress.progress.getString(R.string.confirm_loading));
        progress.progress.mDialog.show();
    }

    protected void handleReceivedResponse(String s) {
        JSONObject jsonobject;
        super.onPostExecute(s);
        progress.progress.dismissProgressDialog();
        if(StringUtils.isEmpty(s)) {
            Toast.makeText(progress.progress, R.string.net_err, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            jsonobject = new JSONObject(s);
            if(jsonobject.getString("state").equals("ok")) {
                // RESULT_OK, so the screen that opened this one can see the order changed.
                progress.progress.setResult(-1);
                Toast.makeText(progress.progress, R.string.thank_tips, Toast.LENGTH_SHORT).show();
                progress.progress.showOrderDetails(jsonobject.getJSONObject("data").toString());
                // The return skips the failure toast below; any other state or error falls through
                // to it.
                return;
            }
        }
        catch(Exception exception) {
            exception.printStackTrace();
        }
        Toast.makeText(progress.progress, R.string.confirm_err, Toast.LENGTH_SHORT).show();
    }

    protected String postReceived(String... params) {
        List list = new ArrayList();
        list.add(new BasicNameValuePair("orderID", progress.progress.orderId));
        return HttpUtils.httpPost(progress.progress, "https://www.fu-service.example/qiufu/received.do", list);
    }

    final ConfirmReceiveClickListener progress;
}
