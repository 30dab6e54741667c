/*
 * Uploads a picked avatar in the background and refreshes the profile when the server accepts it.
 * onPreExecute shows the activity's progress dialog. doInBackground compresses the image at the
 * first path and posts it with its filename. On a "state" of "ok" it stores the returned avatar
 * URL in userInfo, saves it to preferences and broadcasts profile_changed. onPostExecute closes
 * the dialog and then either reloads the avatar or shows upload_fail.
 */
package com.pelnotia.android.account;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.pelnotia.android.R;
import com.pelnotia.android.image.ImageUploadHelper;
import com.pelnotia.android.net.HttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/** Upload user avatar task*/
class AvatarUploadTask extends AsyncTask<String, Integer, Boolean>{

    final ProfileActivity activity;
    String imageName = null;

    /** Constructor */
    AvatarUploadTask(ProfileActivity activity) {
        this.activity= activity;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return uploadAvatar(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        handleUploadResult(result);
    }

    /**
     * upload user avatar to net.
     */
    protected Boolean uploadAvatar(String... avatarPaths){

        boolean successFlag = false;

        imageName = avatarPaths[0];
        if (avatarPaths.length > 0) {
            // The filename sent below is read back from the map that getImageInfo returns after
            // compressImage has run. A null compressed result ends the upload as a failure.
            Map<String, Object> imgMap = ImageUploadHelper
                    .getImageInfo(activity);
            String imgContent = ImageUploadHelper.compressImage(imgMap,
                    avatarPaths[0]);
            if (imgContent != null) {
                String fileName = (String) imgMap.get("filename");
                List<NameValuePair> pairs = new ArrayList<NameValuePair>();

                // The filename goes under "header", the compressed picture under "image".
                pairs.add(new BasicNameValuePair("header", fileName));
                pairs.add(new BasicNameValuePair("image", imgContent));
                String retJson = HttpUtils
                        .httpPost(activity,
                                "https://www.prayer-service.example/account/setHeader.do", pairs);
                // successFlag stays false for a null response or a state other than "ok". A
                // missing "state" key throws JSONException, which is printed and also counts as
                // failure.
                if (retJson != null) {
                    try {
                        JSONObject signObj = new JSONObject(
                                retJson);
                        if (signObj.getString("state").equals(
                                "ok")) {
                            successFlag = true;
                            // userInfo is updated, saved and broadcast from the background thread,
                            // before onPostExecute runs.
                            activity.userInfo
                                    .setHeader(signObj.getString("avatar_url"));

                            activity.userInfo.saveToPrefs(activity);
                            // send broadcast
                            activity.sendBroadcast(new Intent(
                                    "com.pelnotia.android.profile_changed"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return successFlag;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.initProgressDialog();
        activity.mDialog.setMessage(activity.getString(R.string.upload_image));
        activity.mDialog.show();
    }

    /**
     * handle upload result
     */
    protected void handleUploadResult(Boolean result) {
        // Runs from onPostExecute on the UI thread, so the dialog, toast and avatar reload touch
        // views safely from here.
        super.onPostExecute(result);

        activity.dismissProgressDialog();

        if (result) {
            activity.loadAvatar();
        } else {
            Toast.makeText(activity,
                    R.string.upload_fail,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
