/*
 * Fetches share text on demand. When the reply's state is "ok", it opens a ShareDialog at the
 * bottom of the screen with the title, description, picture URL and link URL, in that order.
 * Unlike ResultShareInfoTask it stores nothing on the activity, so every share click makes a fresh
 * request.
 */
package com.pelnotia.android;

import android.os.AsyncTask;
import android.view.Gravity;

import com.pelnotia.android.net.HttpUtils;
import com.pelnotia.android.share.ShareDialog;
import com.pelnotia.android.utils.StringUtils;

import org.json.JSONObject;

class ShiKuangShareTask extends AsyncTask<String,String,String> {
    final ShangXiangShiKuang activity;

    ShiKuangShareTask(ShangXiangShiKuang activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String ... params) {
        return this.requestShareScript(params);
    }

    @Override
    protected void onPostExecute(String s) {
        this.handleShareResult(s);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * No progress dialog is shown. An empty reply, a non-ok state or a missing key ends quietly,
     * with no dialog and no toast.
     */
    protected  void handleShareResult(String s) {
        super.onPostExecute(s);
        if (StringUtils.isEmpty(s)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(s);
            if (json.getString("state").equals("ok")) {
                String[] share = new String[]{json.getString("title"), json.getString("desc"), json.getString("picUrl"), json.getString("linkUrl")};
                ShareDialog dialog = new ShareDialog(this.activity, R.style.SharingDialogTheme, R.layout.share_dialog_layout, share[0], share[1], share[2], share[3]);
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.show();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected String requestShareScript(String ... params) {
        String url = "http://www.temple-app.example/share/getGroupShangxiangScript.do";
        return HttpUtils.httpGet(this.activity, url);
    }
}
