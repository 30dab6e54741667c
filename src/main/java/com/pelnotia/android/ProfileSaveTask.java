/*
 * Saves the user's own name and origin to the server account before an order is placed for them.
 * After an "ok", only the empty fields of the locally stored profile are filled from the form. The
 * profile is then saved, a profile-changed broadcast is sent and OrderSubmitTask is started. The
 * order is therefore submitted only after a successful save, and a failed save submits nothing. A
 * non-ok state is shown as a toast with the raw state text.
 */
package com.pelnotia.android;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnotia.android.account.AccountManager;
import com.pelnotia.android.account.UserProfile;
import com.pelnotia.android.net.HttpUtils;
import com.pelnotia.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class ProfileSaveTask extends AsyncTask<String, Void, String> {
    final ShangXiangActivity activity;

        ProfileSaveTask(ShangXiangActivity shangXiangActivity) {
            activity = shangXiangActivity;
        }

        @Override
        protected String doInBackground(String[] args) {
            String response = saveProfile(args);
            return response;
        }

        @Override
        protected void onPostExecute(String json) {
            handleSaveResult(json);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This dialog is dismissed when the result arrives, and OrderSubmitTask then opens its
            // own.
            activity.initProgressDialog();
            activity.mDialog.setMessage(activity
                    .getString(R.string.noti_submit_answer));
            activity.mDialog.show();
        }

        /** 处理服务端结果 */
        protected void handleSaveResult(String response) {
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
                    UserProfile profile = new AccountManager(activity)
                            .loadProfile();
                    // Stored values win: if the profile already has a name, the typed name is not
                    // written locally, even though it was sent to the server.
                    if (StringUtils.isEmpty(profile.getName())) {
                        profile.setName(activity.userName);
                    }
                    if (StringUtils.isEmpty(profile.getProvince())) {
                        profile.setProvince(activity.provinceName);
                    }
                    if (StringUtils.isEmpty(profile.getCity())) {
                        profile.setCity(activity.cityName);
                    }
                    if (StringUtils.isEmpty(profile
                            .getAddrFrom())) {
                        // The phone box is re-read and trimmed here, matching how
                        // AddressClickListener derived phoneValue.
                        TextView addressEdit = activity.phoneEdit;
                        String address = addressEdit.getText().toString()
                                .trim();
                        profile.setAddrFrom(address);
                    }
                    profile.saveToPrefs(activity);
                    // The broadcast goes out after saveToPrefs, so listeners that reload the
                    // profile see the new values.
                    Intent intent = new Intent("com.pelnotia.android.profile_changed");
                    activity.sendBroadcast(intent);
                    // The order task is started from the UI thread once the save has succeeded, so
                    // the two requests run one after the other.
                    new OrderSubmitTask(activity)
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    String message = result.getString("state");
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT)
                            .show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(activity, R.string.noti_invalid_result,
                        Toast.LENGTH_SHORT).show();
            }
        }

        /** 进行网络请求，提交profile */
        protected String saveProfile(String[] args) {
            // The keys here are from_province, from_city and from_address, which differ from the
            // keys used in the order request.
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            try {
                JSONObject data = new JSONObject();
                data.put("name", activity.userName);
                data.put("from_province", activity.provinceName);
                data.put("from_city", activity.cityName);
                data.put("from_address", activity.phoneValue);
                NameValuePair dataPair = new BasicNameValuePair(
                        "data", data.toString());
                params.add(dataPair);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String response = HttpUtils.httpPost(activity,
                    "http://www.service.example/account/setMyInfo.do",
                    params);
            return response;
        }
    }
