package com.pelnotia.android;

import android.animation.Animator;

/**
 * Ends a slide between "for oneself" and "for a relative": flips the mode and puts back the name
 * and address kept for the mode now shown.
 */
class EditModeAnimatorListener implements Animator.AnimatorListener {
	final PersonalWorhipActivity activity;

	EditModeAnimatorListener(PersonalWorhipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animator animator) {
		activity.animating = true;
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		activity.isProvinceMode = !activity.isProvinceMode;
		activity.animating = false;
		if (activity.isProvinceMode) {
			activity.dayLabel.setTextColor(-16777216);
			activity.weekLabel.setTextColor(-1);
			activity.nameEdit.setText(activity.userName);
			activity.provinceName = activity.switchProvince != null ? activity.switchProvince
					: activity.account.getProvince();
			activity.cityName = activity.switchProvince != null ? activity.switchCity
					: activity.account.getCity();
		} else {
			activity.weekLabel.setTextColor(-16777216);
			activity.dayLabel.setTextColor(-1);
			activity.nameEdit.setText(activity.pendingName);
			activity.provinceName = activity.pendingProvince;
			activity.cityName = activity.pendingCity;
		}
		activity.nameEdit.setSelection(activity.nameEdit.length());
		activity.provinceEdit.setText(activity.provinceName);
		activity.cityEdit.setText(activity.cityName);
	}

	@Override
	public void onAnimationCancel(Animator animator) {
		activity.animating = false;
	}

	@Override
	public void onAnimationRepeat(Animator animator) {
	}
}
