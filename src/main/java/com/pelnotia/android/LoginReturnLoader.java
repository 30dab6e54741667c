/*
 * Asks the server whether the shangxiang for the activity's groupId is open, with a loading dialog
 * shown while the request runs. If the reply says it is closed, the reason is shown as a toast and
 * the app moves to ShangXiangShiKuang for the same group, finishing the current screen. If it is
 * open, the task clicks the bt_attend button so its own listener continues the flow.
 */
package com.pelnotia.android;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.pelnotia.android.net.HttpUtils;
import com.pelnotia.android.utils.StringUtils;

import org.json.JSONObject;

class LoginReturnLoader extends AsyncTask<String, Void, String> {

    final WorshipActivity activity;

    LoginReturnLoader(WorshipActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params) {
        return requestShangxiangStatus(params);
    }

    @Override
    protected void onPostExecute(String resp) {
        handleShangxiangResult(resp);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.activity.initProgressDialog();
        this.activity.mDialog.setMessage(this.activity.getResources().getString(
                R.string.data_loading));
        this.activity.mDialog.show();
    }

    /**
     * An empty reply, a non-"ok" state or a parse error only dismisses the dialog and leaves the
     * user on this screen.
     */
    protected void handleShangxiangResult(String response) {
        super.onPostExecute(response);
        this.activity.dismissProgressDialog();
        if (!StringUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                if (json.getString("state").equals("ok")) {
                    JSONObject data = json.getJSONObject("data");
                    // getBoolean throws if "is_closed" is missing, and the catch below then skips
                    // any navigation.
                    if (data.getBoolean("is_closed")) {
                        String msg = data.getString("reason_msg");
                        Toast.makeText(this.activity, msg, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        // The group id is passed on so the next screen shows the same group.
                        intent.putExtra("groupID", this.activity.groupId);
                        intent.setClass(this.activity,
                                ShangXiangShiKuang.class);
                        this.activity.startActivity(intent);
                        // Finishing after starting the next screen keeps the back button from
                        // returning to the closed group.
                        this.activity.finish();
                    } else {
                        // Clicking the button reuses its own listener rather than repeating the
                        // attend logic here.
                        this.activity.findViewById(R.id.bt_attend)
                                .performClick();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This runs on a background thread, with the group id appended as the groupID query parameter.
     * It returns the raw body.
     */
    protected String requestShangxiangStatus(String... params) {
        String url = "http://www.temple-service.example/shangxiang/isGroupShangxiangOpen.do?groupID="
                + this.activity.groupId;
        String rst = HttpUtils.httpGet(this.activity, url);
        return rst;
    }
}
