/*
 * Handles the confirm button of the address dialog. It dismisses the dialog, sends a tracking
 * event saying whether the order is for the user or for someone else, and sets the activity result
 * to OK. It then starts a background task on the thread pool. For the user's own order it runs
 * ProfileSaveTask, which submits the order after saving. Otherwise it runs OrderSubmitTask
 * directly.
 */
package com.pelnotia.android;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class ConfirmClickListener implements View.OnClickListener {
    final Dialog dialog;
    final AddressClickListener owner;

    ConfirmClickListener(AddressClickListener addressClickListener, Dialog shownDialog) {
        owner = addressClickListener;
        dialog = shownDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        JSONObject trackData = new JSONObject();
        // A JSONException here is only logged, and the tracking event is still sent with whatever
        // keys were added.
        try {
            trackData.put("forWhom", owner.activity.forSelf ? "\u81ea\u5df1"
                    : "\u4eb2\u53cb");
            trackData.put("isRecommend", "\u9996\u9875\u63a8\u8350");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        owner.activity.setResult(Activity.RESULT_OK);
        owner.activity.zhuGeTrack("shangxiang_recommend_onClick",
                trackData);
        if (owner.activity.forSelf) {
            new ProfileSaveTask(owner.activity).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new OrderSubmitTask(owner.activity).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
