/*
 * Loads a group's status for ShangXiangShiKuang in the background and copies it into the
 * activity's fields. onPreExecute shows the activity's progress dialog, and doInBackground issues
 * a GET keyed by the activity's groupId. onPostExecute dismisses the dialog, parses the reply and
 * calls bindDetails; when responses are present it also sorts them into donorList and calls
 * refreshView. Every failure path ends in showRetry(true), and ShiKuangRefreshListener calls the
 * activity's loadDetail on click.
 */
package com.pelnotia.android;

import android.os.AsyncTask;
import android.util.Pair;
import android.view.View;
import android.widget.Toast;

import com.pelnotia.android.net.HttpUtils;
import com.pelnotia.android.utils.StringUtils;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

class ShiKuangDetailTask extends AsyncTask<String,String,String> {
    final ShangXiangShiKuang activity;

    ShiKuangDetailTask(ShangXiangShiKuang activity) {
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
     * getBoolean, getString and getInt throw on a missing key, so a reply that lacks any of those
     * fields lands in the catch and shows retry. The optString fields fall back to an empty string
     * instead.
     */
    protected  void handleDetailResult(String s) {
        super.onPostExecute(s);
        this.activity.dismissProgressDialog();
        if (StringUtils.isEmpty(s)) {
            // showRetry(true) is the failure state, used for network errors and for bad
            // replies below.
            this.activity.showRetry(true);
            Toast.makeText(this.activity, R.string.error_network_error, Toast.LENGTH_SHORT).show();
        } else {
            try {
                JSONObject json = new JSONObject(s);
                if (json.getString("state").equals("ok")) {
                    JSONObject data = json.getJSONObject("data");
                    this.activity.isOverdue = data.getBoolean("is_overdue");
                    this.activity.imageUrl = data.getString("buddha_pic");
                    this.activity.title = data.getString("known_name");
                    this.activity.subtitle = data.getString("function");
                    this.activity.handlerName = data.getString("handler_name");
                    this.activity.handlerTitle = data.getString("handler_title");
                    this.activity.templeName = data.getString("temple_name");
                    this.activity.endTime = data.getString("act_time");
                    this.activity.isFinished = data.getBoolean("is_done");
                    // The close button shows only when is_overdue is false.
                    if (!this.activity.isOverdue) {
                        this.activity.closeButton.setVisibility(View.VISIBLE);
                    } else {
                        this.activity.closeButton.setVisibility(View.GONE);
                    }
                    // is_enroll is optional; when it is absent, hasJoined keeps the value the
                    // activity already held.
                    if (data.has("is_enroll")) {
                        this.activity.hasJoined = data.getBoolean("is_enroll");
                    }
                    this.activity.wishText = data.optString("vow");
                    this.activity.donorName = data.optString("name");
                    this.activity.donorTitle = data.optString("from");
                    this.activity.donorAddress = data.optString("address");
                    this.activity.joinCount = data.getInt("enroll_count");
                    // bindDetails runs only after every field above is set, and the retry state is
                    // cleared after it. An exception inside bindDetails therefore still ends in
                    // showRetry(true).
                    this.activity.bindDetails();
                    this.activity.showRetry(false);
                    // Each item yields a (sequence, result_pic) pair, and the list is then sorted
                    // by sequence. For example, items arriving with sequences 3, 1, 2 end up in
                    // order 1, 2, 3. When the "response" key is absent, refreshView is not called
                    // here.
                    if (data.has("response")) {
                        JSONArray responses = data.getJSONArray("response");
                        int n = 0;
                        while (n < responses.length()) {
                            JSONObject item = responses.getJSONObject(n);
                            this.activity.donorList.add(new Pair(item.getLong("sequence"), item.getString("result_pic")));
                            ++n;
                        }
                        Collections.sort(this.activity.donorList, new ShiKuangResponseComparator(this));
                        this.activity.refreshView();
                    }
                    return;
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            // Reached for a non-ok state or for any exception while parsing or binding.
            this.activity.showRetry(true);
        }
    }

    protected String requestDetail(String ... params) {
        String url = "http://www.temple-app.example/shangxiang/groupShangxiangResponse.do?groupID=" + this.activity.groupId;
        return HttpUtils.httpGet(this.activity, url);
    }
}
