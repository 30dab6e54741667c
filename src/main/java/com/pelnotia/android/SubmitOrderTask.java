/*
 * Places the order and then moves on to payment. onPreExecute reads the inputs into activity
 * fields, including note and, when its view exists, the partner name. It also hides the keyboard
 * and shows the progress dialog. postOrder builds the order JSON, keeps its text in orderData and
 * posts it with templeID and fuID. On "ok", handleResponse starts FuPayActivity with that JSON and
 * the server's orderID and deliveryDate, then finishes the order screen.
 */
package com.pelnotia.android;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.pelnotia.android.net.HttpUtils;
import com.pelnotia.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class SubmitOrderTask extends AsyncTask{

    SubmitOrderTask(FuOrderActivity activity) {
        this.activity = activity;
    }

    protected Object doInBackground(Object[] params) {
        return postOrder((String[])params);
    }

    protected void onPostExecute(Object obj) {
        handleResponse((String)obj);
    }

    protected String postOrder(String... params) {
        List list = new ArrayList();
        // If a put throws JSONException, adding stops at that key, and the partial object is still
        // sent.
        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("name", activity.name);
            jsonobject.put("gender", activity.gender);
            jsonobject.put("birthday", activity.birthday);
            jsonobject.put("birthtime", activity.birthtime);
            jsonobject.put("is_lunar", activity.lunar);
            jsonobject.put("province", activity.province);
            jsonobject.put("city", activity.city);
            jsonobject.put("contact", activity.contact);
            jsonobject.put("mobile", activity.mobile);
            // The address joins the three parts with no separator, so "A", "B" and "12 Road" give
            // "AB12 Road"; a null part is appended as "null".
            jsonobject.put("address", (new StringBuilder()).append(activity.addrProvince).append(activity.addrCity).append(activity.addrDetail).toString());
            jsonobject.put("note", activity.note);
            jsonobject.put("count", activity.quantity);
            // Partner fields are sent only for partner type 1 and are left out for every other
            // type.
            if(activity.fuInfo.getPartnerType() == 1) {
                jsonobject.put("partner_name", activity.partnerName);
                jsonobject.put("partner_birthday", activity.partnerBirthday);
                jsonobject.put("partner_birthtime", activity.partnerBirthtime);
                jsonobject.put("partner_is_lunar", activity.partnerLunar);
            }
        }
        catch(JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
        String data = jsonobject.toString();
        // orderData keeps the exact JSON sent so handleResponse can pass it to the payment screen.
        this.orderData = data;

        // templeID and fuID go as decimal strings beside data, not inside it.
        list.add(new BasicNameValuePair("templeID", String.valueOf(activity.fuInfo.getTempleId())));
        list.add(new BasicNameValuePair("fuID", String.valueOf(activity.fuInfo.getFuId())));
        list.add(new BasicNameValuePair("data", data));

        return HttpUtils.httpPost(activity, "https://www.fu-service.example/qiufu/newOrder.do", list);
    }

    protected void handleResponse(String s) {
        super.onPostExecute(s);
        activity.dismissProgressDialog();
        if(StringUtils.isEmpty(s)) {
            Toast.makeText(activity, R.string.net_err, Toast.LENGTH_SHORT).show();
        } else {
            try {
                JSONObject jsonobject = new JSONObject(s);
                if(jsonobject.getString("state").equals("ok")) {
                    Intent intent = new Intent();
                    intent.putExtra("templeID", activity.fuInfo.getTempleId());
                    intent.putExtra("fu", activity.fuInfo);
                    intent.putExtra("data", orderData);
                    // A missing data, orderID or deliveryDate throws, which is caught and shown as
                    // a generic error without navigating.
                    intent.putExtra("orderID", jsonobject.getJSONObject("data").getString("orderID"));
                    intent.putExtra("deliveryDate", jsonobject.getJSONObject("data").getInt("deliveryDate"));
                    intent.setClass(activity, FuPayActivity.class);
                    activity.startActivity(intent);
                    // The order screen finishes after starting FuPayActivity.
                    activity.finish();
                } else {
                    // A failed order shows the server's reason text.
                    Toast.makeText(activity, jsonobject.getString("reason"), Toast.LENGTH_SHORT).show();
                }
            }
            catch(Exception ex) {
                ex.printStackTrace();
                Toast.makeText(activity, activity.getString(R.string.generic_error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    protected void onPreExecute() {
        activity.name = activity.nameInput.getText().toString();
        activity.province = activity.provinceInput.getText().toString();
        activity.city = activity.cityInput.getText().toString();
        activity.contact = activity.contactNameInput.getText().toString();
        activity.mobile = activity.contactPhoneInput.getText().toString();
        activity.addrDetail = activity.addrDetailInput.getText().toString();
        activity.note = activity.noteInput.getText().toString();
        // The partner name input may be absent; partnerName then keeps its earlier value.
        if(activity.partnerNameInput != null)
            activity.partnerName = activity.partnerNameInput.getText().toString();
        super.onPreExecute();
        activity.initProgressDialog();
        ((InputMethodManager)activity.getSystemService("input_method")).hideSoftInputFromWindow(activity.noteInput.getWindowToken(), 0);
        activity.mDialog.setMessage(activity.getString(R.string.push_loading));
        activity.mDialog.show();
    }

    final FuOrderActivity activity;
    /**
     * The task writes this in the background and reads it in handleResponse after the post.
     */
    private String orderData;
}
