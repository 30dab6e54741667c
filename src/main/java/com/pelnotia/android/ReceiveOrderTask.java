/*
 * Confirms receipt of the order shown in FuProgress. onPreExecute shows the progress dialog and
 * doInBackground posts orderId. handleReceivedResponse dismisses the dialog and handles the reply:
 * on "ok" it sets RESULT_OK, shows a thanks toast and passes the reply's data object to
 * showOrderDetails. An empty reply gives the network-error toast; any other state or a parse
 * failure gives the confirm-error toast.
 */
package com.pelnotia.android;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.pelnotia.android.net.HttpUtils;
import com.pelnotia.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class ReceiveOrderTask extends AsyncTask{

    ReceiveOrderTask(ConfirmReceiveClickListener clickListener) {
        this.clickListener = clickListener;
    }

    protected Object doInBackground(Object[] params) {
        return postReceived((String[])params);
    }

    protected void onPostExecute(Object obj) {
        handleReceivedResponse((String)obj);
    }

    protected void onPreExecute() {
        super.onPreExecute();
        clickListener.progress.initProgressDialog();
        clickListener.progress.mDialog.setMessage(clickListener.progress.getString(R.string.confirm_loading));
        clickListener.progress.mDialog.show();
    }

    protected void handleReceivedResponse(String s) {
        JSONObject jsonobject;
        super.onPostExecute(s);
        clickListener.progress.dismissProgressDialog();
        if(StringUtils.isEmpty(s)) {
            Toast.makeText(clickListener.progress, R.string.net_err, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            jsonobject = new JSONObject(s);
            if(jsonobject.getString("state").equals("ok")) {
                // RESULT_OK is set before the details are shown, so the caller receives it
                // whenever this screen finishes.
                clickListener.progress.setResult(Activity.RESULT_OK);
                Toast.makeText(clickListener.progress, R.string.thank_tips, Toast.LENGTH_SHORT).show();
                // getJSONObject throws if data is missing; the catch then leads to the
                // confirm-error toast, even though the result is already set.
                clickListener.progress.showOrderDetails(jsonobject.getJSONObject("data").toString());
                return;
            }
        }
        catch(Exception exception) {
            exception.printStackTrace();
        }
        // This line is reached both for a state other than "ok" and for any exception from parsing
        // or reading the reply.
        Toast.makeText(clickListener.progress, R.string.confirm_err, Toast.LENGTH_SHORT).show();
    }

    protected String postReceived(String... params) {
        List list = new ArrayList();
        // orderId from FuProgress is the only field sent.
        list.add(new BasicNameValuePair("orderID", clickListener.progress.orderId));
        return HttpUtils.httpPost(clickListener.progress, "https://www.fu-service.example/qiufu/received.do", list);
    }

    /**
     * The task reaches FuProgress through this listener's progress field.
     */
    final ConfirmReceiveClickListener clickListener;
}
