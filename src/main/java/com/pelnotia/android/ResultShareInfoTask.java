/*
 * Fetches share text for ShangXiangResult in the background, with no progress dialog. On success
 * it fills the activity's four-element shareInfo array, which ResultShareClickListener passes to
 * ShareDialog, and it shows backView. An empty reply, a non-ok state or any parse error hides
 * backView.
 */
package com.pelnotia.android;

import android.os.AsyncTask;
import android.view.View;

import com.pelnotia.android.net.HttpUtils;
import com.pelnotia.android.utils.StringUtils;

import org.json.JSONObject;

class ResultShareInfoTask extends AsyncTask<String,String,String> {
    final ShangXiangResult activity;

    ResultShareInfoTask(ShangXiangResult activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String ... params) {
        return this.requestShareInfo(params);
    }

    @Override
    protected void onPostExecute(String s) {
        this.handleShareInfoResult(s);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected  void handleShareInfoResult(String s) {
        super.onPostExecute(s);
        // With no reply, the back view is hidden.
        if (StringUtils.isEmpty(s)) {
            this.activity.backView.setVisibility(View.GONE);
            return;
        }
        try {
            JSONObject json = new JSONObject(s);
            if (json.getString("state").equals("ok")) {
                // The order matters: title, description, picture URL and link URL sit at indexes 0
                // to 3, the order the share click listener passes them to ShareDialog. Each
                // successful reply replaces any earlier array.
                this.activity.shareInfo = new String[4];
                this.activity.shareInfo[0] = json.getString("title");
                this.activity.shareInfo[1] = json.getString("desc");
                this.activity.shareInfo[2] = json.getString("picUrl");
                this.activity.shareInfo[3] = json.getString("linkUrl");
                this.activity.backView.setVisibility(View.VISIBLE);
                return;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        this.activity.backView.setVisibility(View.GONE);
    }

    protected String requestShareInfo(String ... params) {
        String url = "http://www.temple-app.example/share/getGroupShangxiangScript.do";
        return HttpUtils.httpGet(this.activity, url);
    }
}
