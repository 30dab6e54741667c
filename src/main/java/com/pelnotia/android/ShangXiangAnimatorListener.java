package com.pelnotia.android;

import android.animation.Animator;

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
        activity.isProvinceMode = !activity.isProvinceMode;
        activity.animating = false;
        if (activity.isProvinceMode) {
            activity.minuteLabel.setTextColor(-16777216);
            activity.hourLabel.setTextColor(-1);
            String name = activity.memo != null ? activity.memo
                    : activity.account.getName();
            activity.nameEdit.setText(name);
            int n = name.length();
            activity.nameEdit.setSelection(n);
            if (activity.switchProvince != null) {
                activity.provinceEdit.setText(activity.switchProvince);
                activity.provinceName = activity.switchProvince;
            } else {
                activity.provinceEdit.setText(activity.account.getProvince());
            }
            if (activity.switchProvince != null) {
                activity.cityEdit.setText(activity.switchCity);
                activity.cityName = activity.switchCity;
            } else {
                activity.cityEdit.setText(activity.account.getCity());
            }
        } else {
            activity.hourLabel.setTextColor(-16777216);
            activity.minuteLabel.setTextColor(-1);
            activity.hourLabel.setTextColor(-16777216);
            activity.minuteLabel.setTextColor(-1);
            activity.nameEdit.setText(activity.note);
            activity.provinceEdit.setText(activity.pendingProvince);
            activity.provinceName = activity.pendingProvince;
            activity.cityEdit.setText(activity.pendingCity);
            activity.cityName = activity.pendingCity;
        }
        JSONObject trackData = new JSONObject();
        try {
            trackData.put("forWhom", activity.isProvinceMode ? "\u81ea\u5df1"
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
