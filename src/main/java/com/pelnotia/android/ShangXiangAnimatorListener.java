/*
 * Handles the slider animation that switches the ShangXiangActivity form between ordering for the
 * user and for someone else. The animating flag is true from start until the animation ends or is
 * cancelled. Only on end does forSelf flip; the labels are recoloured and the name, province and
 * city boxes are refilled for the new side. A tracking event is then sent. A cancelled animation
 * leaves forSelf and the fields as they were.
 */
package com.pelnotia.android;

import android.animation.Animator;
import android.graphics.Color;

import org.json.JSONException;
import org.json.JSONObject;

class ShangXiangAnimatorListener implements Animator.AnimatorListener {
    final ShangXiangActivity activity;

    ShangXiangAnimatorListener(ShangXiangActivity shangXiangActivity) {
        activity = shangXiangActivity;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        activity.animating = false;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        activity.forSelf = !activity.forSelf;
        activity.animating = false;
        if (activity.forSelf) {
            activity.relativeLabel.setTextColor(Color.BLACK);
            activity.selfLabel.setTextColor(Color.WHITE);
            // A null selfName falls back to the account name. setSelection then places the cursor
            // after the last character.
            String name = activity.selfName != null ? activity.selfName
                    : activity.account.getName();
            activity.nameEdit.setText(name);
            activity.nameEdit.setSelection(name.length());
            // In the fallback branch only the box is filled and provinceName is not updated, so it
            // keeps its old value until the form is submitted and reads the box again.
            if (activity.selfProvince != null) {
                activity.provinceEdit.setText(activity.selfProvince);
                activity.provinceName = activity.selfProvince;
            } else {
                activity.provinceEdit.setText(activity.account.getProvince());
            }
            if (activity.selfProvince != null) {
                activity.cityEdit.setText(activity.selfCity);
                activity.cityName = activity.selfCity;
            } else {
                activity.cityEdit.setText(activity.account.getCity());
            }
        } else {
            activity.selfLabel.setTextColor(Color.BLACK);
            activity.relativeLabel.setTextColor(Color.WHITE);
            activity.selfLabel.setTextColor(Color.BLACK);
            activity.relativeLabel.setTextColor(Color.WHITE);
            // For the relative side, the stored values go straight into both the boxes and the
            // activity's province and city fields.
            activity.nameEdit.setText(activity.relativeName);
            activity.provinceEdit.setText(activity.relativeProvince);
            activity.provinceName = activity.relativeProvince;
            activity.cityEdit.setText(activity.relativeCity);
            activity.cityName = activity.relativeCity;
        }
        // The event records the side that is now selected, because forSelf has already been
        // flipped above.
        JSONObject trackData = new JSONObject();
        try {
            trackData.put("forWhom", activity.forSelf ? "\u81ea\u5df1"
                    : "\u4eb2\u53cb");
            trackData.put("recommend", "\u9996\u9875\u63a8\u8350");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.zhuGeTrack("sxforwhom_recommend_onClick", trackData);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
        activity.animating = true;
    }
}
