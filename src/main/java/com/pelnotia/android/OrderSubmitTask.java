/*
 * Submits an order for the ShangXiangActivity form in the background. submitOrder reads the fields
 * that AddressClickListener filled in, so they must be set before the task starts. On an "ok"
 * state, handleResult builds an intent whose extras depend on the response's is_closed flag and
 * opens ShangXiangResult with request code 1. An empty response, any other state or a parse
 * failure shows a toast instead. The progress dialog opened in onPreExecute is dismissed as soon
 * as any result arrives.
 */
package com.pelnotia.android;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnotia.android.net.HttpUtils;
import com.pelnotia.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class OrderSubmitTask extends AsyncTask<String, Void, String> {
    final ShangXiangActivity activity;

    OrderSubmitTask(ShangXiangActivity shangXiangActivity) {
        activity = shangXiangActivity;
    }

    @Override
    protected String doInBackground(String[] args) {
        String response = submitOrder(args);
        return response;
    }

    @Override
    protected void onPostExecute(String json) {
        handleResult(json);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.initProgressDialog();
        activity.mDialog.setMessage(activity
                .getString(R.string.noti_submit_answer));
        activity.mDialog.show();
    }

    /** 处理服务端结果 */
    protected void handleResult(String response) {
        super.onPostExecute(response);
        activity.dismissProgressDialog();
        if (StringUtils.isEmpty(response)) {
            Toast.makeText(activity, R.string.noti_network_failed,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JSONObject result = new JSONObject(response);
            String state = result.getString("state");
            if (state.equals("ok")) {
                JSONObject data = result
                        .getJSONObject("data");
                Intent intent = new Intent();
                intent.putExtra("buddha", activity.buddha);
                // The "vow" extra is read from the edit box when the result arrives, not from
                // activity.wish. In the closed branch a server "vow" replaces it, because putExtra
                // overwrites the same key.
                TextView vow = activity.wishEdit;
                String etStr = vow.getText().toString();
                intent.putExtra("vow", etStr);
                intent.putExtra("name", activity.userName);
                // Province and city are joined with one space; for example, province P and city C
                // give "P C".
                String from = activity.provinceName + " "
                        + activity.cityName;
                intent.putExtra("from", from);
                boolean member_closed = data
                        .getBoolean("is_closed");
                // In the open branch, orderID and shangxiang_sequence are required. If either is
                // missing, a JSONException falls to the catch below, which shows the
                // invalid-result toast and opens no screen.
                if (!member_closed) {
                    long orderID = data.getLong("orderID");
                    long seq = data
                            .getLong("shangxiang_sequence");
                    intent.putExtra("orderID", orderID);
                    intent.putExtra("seq", seq);
                } else {
                    if (data.has("shangxiang_sequence")) {
                        long seq = data
                                .getLong("shangxiang_sequence");
                        intent.putExtra("seq", seq);
                    }
                    if (data.has("is_done")) {
                        boolean isDone = data.getBoolean("is_done");
                        intent.putExtra("isDone", isDone);
                    }
                    String reasonMsg = data
                            .getString("reason_msg");
                    intent.putExtra("reason", reasonMsg);
                    String reasonCode = data
                            .getString("reason_code");
                    intent.putExtra("code", reasonCode);
                    if (data.has("enroll_limit")) {
                        int limit = data.getInt("enroll_limit");
                        intent.putExtra("limit", limit);
                    }
                    if (data.has("enroll_deadline")) {
                        String ddl = data.getString("enroll_deadline");
                        intent.putExtra("deadline", ddl);
                    }
                    if (data.has("vow")) {
                        String vow1 = data.getString("vow");
                        intent.putExtra("vow", vow1);
                    }
                    if (data.has("act_time")) {
                        activity.actTime = data.getString("act_time");
                    }
                }
                intent.putExtra("actTime", activity.actTime);
                // This reads the same key as member_closed, so "closed" carries that same value.
                boolean isClosed = data.getBoolean("is_closed");
                intent.putExtra("closed", isClosed);
                intent.setClass(activity, ShangXiangResult.class);
                activity.startActivityForResult(intent, 1);
            } else {
                Toast.makeText(activity, R.string.noti_invalid_result,
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, R.string.noti_invalid_result,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /** 进行网络请求，提交单子 */
    protected String submitOrder(String[] args) {
        // The ids come from activity.buddha and activity.groupId. The wish is sent as "vow".
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        NameValuePair templeId = new BasicNameValuePair("templeID",
                String.valueOf(activity.buddha.getTempleId()));
        params.add(templeId);
        NameValuePair groupId = new BasicNameValuePair("groupID",
                String.valueOf(activity.groupId));
        params.add(groupId);
        NameValuePair vow = new BasicNameValuePair("vow", activity.wish);
        params.add(vow);
        NameValuePair buddhaId = new BasicNameValuePair("buddhaID",
                String.valueOf(activity.buddha.getBuddhaId()));
        params.add(buddhaId);
        try {
            JSONObject dataJson = new JSONObject();
            dataJson.put("name", activity.userName);
            dataJson.put("province", activity.provinceName);
            dataJson.put("city", activity.cityName);
            // The phone value entered on the form is sent under the "address" key.
            dataJson.put("address", activity.phoneValue);
            NameValuePair data = new BasicNameValuePair("data",
                    dataJson.toString());
            params.add(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The raw response is returned as is. handleResult treats an empty string as a network
        // failure.
        return HttpUtils.httpPost(activity,
                "http://www.service.example/shangxiang/newOrder.do",
                params);
    }
}
