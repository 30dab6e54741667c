/*
 * Saves the user's profile as the first step of placing an order, then starts SubmitOrderTask if
 * the save succeeds. onPreExecute copies the form inputs into activity fields on the UI thread,
 * and postProfile sends them in the background. The JSON in "data" also carries gender, the lunar
 * flag, birthday and the address province and city. On "ok" saveOrder runs and SubmitOrderTask
 * starts; any other state is shown as a toast with its raw text.
 */
package com.pelnotia.android;

import android.widget.Toast;

import com.pelnotia.android.net.HttpUtils;
import com.pelnotia.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class SaveProfileTask extends android.os.AsyncTask{

    SaveProfileTask(FuOrderActivity activity) {
        this.activity = activity;
    }

    protected Object doInBackground(Object[] params) {
        return postProfile((String[])params);
    }

    protected void onPostExecute(Object obj) {
        handleProfileResponse((String)obj);
    }

    protected void onPreExecute() {
        super.onPreExecute();
        // The views are read here because doInBackground runs off the UI thread and must not touch
        // them.
        activity.name = activity.nameInput.getText().toString();
        activity.province = activity.provinceInput.getText().toString();
        activity.city = activity.cityInput.getText().toString();
        activity.contact = activity.contactNameInput.getText().toString();
        activity.mobile = activity.contactPhoneInput.getText().toString();
        activity.addrDetail = activity.addrDetailInput.getText().toString();
        activity.initProgressDialog();
        activity.mDialog.setMessage(activity.getString(R.string.push_loading));
        activity.mDialog.show();
    }

    protected void handleProfileResponse(String s) {
        super.onPostExecute(s);
        // The dialog is closed here; SubmitOrderTask's onPreExecute creates and shows it again.
        activity.dismissProgressDialog();
        if(StringUtils.isEmpty(s)) {
            Toast.makeText(activity, R.string.net_err, Toast.LENGTH_SHORT).show();
        } else {
            try {
                JSONObject jsonobject = new JSONObject(s);
                if(jsonobject.getString("state").equals("ok")) {
                    // saveOrder runs before SubmitOrderTask starts.
                    activity.saveOrder();
                    (new SubmitOrderTask(activity)).executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                } else {
                    // Shows the server's state string itself, not a resource message.
                    Toast.makeText(activity, jsonobject.getString("state"), Toast.LENGTH_SHORT).show();
                }
            }
            catch(Exception ex) {
                ex.printStackTrace();
                Toast.makeText(activity, R.string.generic_error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    protected String postProfile(String... params) {
        List list = new ArrayList();
        try {
            // If a put throws, the exception is only printed and data is never added, so the post
            // goes out with no fields.
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("name", activity.name);
            jsonobject.put("gender", activity.gender);
            jsonobject.put("from_province", activity.province);
            jsonobject.put("from_city", activity.city);
            jsonobject.put("is_lunar", activity.lunar);
            jsonobject.put("birthday", activity.birthday);
            jsonobject.put("contact", activity.contact);
            jsonobject.put("mobile", activity.mobile);
            jsonobject.put("address_province", activity.addrProvince);
            jsonobject.put("address_city", activity.addrCity);
            jsonobject.put("address_detail", activity.addrDetail);
            list.add(new BasicNameValuePair("data", jsonobject.toString()));
        }
        catch(Exception exception) {
            exception.printStackTrace();
        }
        // Returns the reply body; an empty result is handled as a network error.
        return HttpUtils.httpPost(activity, "https://www.fu-service.example/account/setMyInfo.do", list);
    }

    /**
     * The activity holds the form values, the progress dialog and saveOrder.
     */
    final FuOrderActivity activity;
}
