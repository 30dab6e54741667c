/*
 * Fetches the user info in the background and refreshes ProfileActivity with it. doInBackground
 * issues a GET. When the reply's "state" is "ok", onPostExecute loads its "data" object into the
 * given UserProfile. It then identifies the user to the analytics SDK by user ID with the profile
 * JSON and calls loadProfile. An empty reply, another state or any exception skips all of this and
 * shows no message.
 */
package com.pelnotia.android.account;

import android.os.AsyncTask;

import com.pelnotia.android.net.HttpUtils;
import com.pelnotia.android.utils.StringUtils;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONObject;

/** Load user info task*/
class UserInfoLoadTask  extends AsyncTask<String, Integer, String>{

    final ProfileActivity activity;
    final UserProfile profileModel;

    /** Constructor */
    UserInfoLoadTask(ProfileActivity activity, UserProfile profileModel) {
        this.activity =activity;
        this.profileModel = profileModel;
    }

    @Override
    protected String doInBackground(String... params) {
        return fetchUserInfo(params);
    }

    @Override
    protected void onPostExecute(String result) {
        handleUserInfo(result);
    }

    /**
     * fetch user info from net;
     */
    protected String fetchUserInfo(String...params){
        return HttpUtils.httpGet(activity,
                "https://www.prayer-service.example/account/getUserInfo.do");
    }

    /**
     * handle user info
     */
    protected void handleUserInfo(String result) {
        super.onPostExecute(result);

        if (!StringUtils.isEmpty(result)) {
            try {
                // json decode and get data
                JSONObject jsonObj = new JSONObject(result);
                // A parse error, a missing "state" or "data" key, or an exception from
                // loadFromJson ends in the catch below, where it is only printed.
                if (jsonObj.getString("state").equals("ok")) {
                    profileModel.loadFromJson(activity,
                            jsonObj.getJSONObject("data"));
                    JSONObject userJson = profileModel.toJson();
                    // zhuge track
                    ZhugeSDK.getInstance().identify(
                            activity.getApplicationContext(),
                            String.valueOf(
                                    profileModel.getUserId()),
                            userJson);
                    activity.loadProfile();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

}
