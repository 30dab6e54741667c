/*
 * Saves the edited profile to the server and, on success, to local preferences. onPreExecute
 * copies the edit fields and pendingGender into ProfileActivity's fields. doInBackground packs
 * those, plus the province, city, address and birthday fields, into one JSON "data" parameter.
 * onPostExecute writes the same values into the stored profile, records the event, broadcasts
 * profile_changed and finishes with RESULT_OK. Any other reply shows save_fail, or
 * please_try_again if the reply is empty.
 */
package com.pelnotia.android.account;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.pelnotia.android.R;
import com.pelnotia.android.net.HttpUtils;
import com.pelnotia.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/** Save profile task*/
class SaveProfileTask extends AsyncTask<String, Integer, String>{

    final ProfileActivity activity;

    /** Constructor */
    SaveProfileTask(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params) {
        // saveProfile reads all its input from the activity fields filled in onPreExecute.
        return saveProfile(params);
    }

    @Override
    protected void onPostExecute(String result) {
        handleSaveResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.initProgressDialog();
        // get contents
        activity.nick = activity.nickEdit.getText().toString().trim();
        activity.name = activity.nameEdit.getText().toString().trim();
        // pendingGender is committed into gender when a save starts.
        activity.gender = activity.pendingGender;
        activity.contact = activity.contactEdit.getText().toString();
        activity.addrPhone = activity.addrPhoneEdit.getText().toString();
        activity.addrDetail = activity.addrDetailEdit.getText().toString();
        activity.addrFrom = activity.addrFromEdit.getText().toString();

        activity.mDialog.setMessage(activity.getString(R.string.loading));
        activity.mDialog.show();
    }

    /**
     * handle save result
     */
    protected void handleSaveResult(String result) {
        super.onPostExecute(result);

        activity.dismissProgressDialog();

        if (StringUtils.isEmpty(result)) {
            Toast.makeText(activity, R.string.please_try_again,
                    Toast.LENGTH_SHORT).show();
        } else {
            try {
                JSONObject jsonObj = new JSONObject(result);
                if (jsonObj.getString("state").equals("ok")) {
                    // The stored profile is loaded and then overwritten field by field, so any
                    // value not set below keeps what was already stored.
                    AccountManager accountMgr = new AccountManager(
                            activity);

                    UserProfile profileModel = accountMgr
                            .loadProfile();
                    profileModel.setContact(activity.contact);
                    profileModel.setGender(activity.gender);
                    // province, city, addrProvince and addrCity are not refreshed in onPreExecute.
                    // They are saved as they are already set in the activity.
                    profileModel.setProvince(activity.province);
                    profileModel.setCity(activity.city);
                    profileModel.setName(activity.name);
                    profileModel.setNick(activity.nick);
                    profileModel.setContact(activity.contact);
                    profileModel.setAddrProvince(activity.addrProvince);
                    profileModel.setAddrCity(activity.addrCity);
                    profileModel.setAddrDetail(activity.addrDetail);
                    profileModel.setAddrPhone(activity.addrPhone);
                    profileModel.setAddrFrom(activity.addrFrom);

                    // Birthday fields are saved only when a birthday has been chosen. yyyy-MM-dd
                    // becomes yyyy年MM月dd日: replaceFirst turns the first dash into 年, replace turns
                    // the remaining dash into 月, and 日 is appended.
                    if (!StringUtils.isEmpty(activity.formattedBirthday)){
                        profileModel.setBirthtime(activity.birthTime);

                        // set birthday with format
                        profileModel.setBirthday(activity.formattedBirthday.replaceFirst(
                                "-", "年").replace(
                                "-", "月")
                                + "日");
                        profileModel.setLunar(activity.lunarFlag);
                    }

                    // stat
                    JSONObject statMap = new JSONObject();
                    try {
                        statMap.put("status", "success");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    activity.zhuGeTrack("profile", statMap);
                    profileModel.saveToPrefs(activity);

                    // send broadcast
                    activity.sendBroadcast(new Intent(
                            "com.pelnotia.android.profile_changed"));
                    Toast.makeText(activity, R.string.save_success,
                            Toast.LENGTH_SHORT).show();

                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                    // Returning here skips the save_fail toast below. That toast is shown for a
                    // non-ok state or for any exception while parsing or saving.
                    return;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            Toast.makeText(activity, R.string.save_fail,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * save profile
     */
    protected String saveProfile(String...params){
            // All profile values travel as one JSON string under the single "data" parameter.
            List<NameValuePair> pairs = new ArrayList<NameValuePair>();
            JSONObject json = new JSONObject();
            try {
                json.put("nick_name", activity.nick);
                json.put("name", activity.name);
                json.put("gender", activity.gender);
                json.put("from_province", activity.province);
                json.put("from_city", activity.city);
                // is_lunar, birthday and birthtime are sent even when no birthday was picked,
                // whereas the local save skips them in that case.
                json.put("is_lunar", activity.lunarFlag);
                json.put("birthday", activity.formattedBirthday);
                json.put("birthtime", activity.birthTime);
                json.put("from_address", activity.addrFrom);
                json.put("contact", activity.contact);
                json.put("mobile", activity.addrPhone);
                json.put("address_province", activity.addrProvince);
                json.put("address_city", activity.addrCity);
                json.put("address_detail", activity.addrDetail);
            } catch (Exception e) {
                // A put failure is only printed, and the JSON built so far is still sent.
                e.printStackTrace();
            }
            pairs.add(new BasicNameValuePair("data", json.toString()));

            return HttpUtils.httpPost(activity,
                    "https://www.prayer-service.example/account/setUserExtend.do", pairs);
    }

}
