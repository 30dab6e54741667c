/*
 * Finishes the slide between the two edit modes of PersonalWorhipActivity. The animating flag is
 * raised when the slide starts and dropped on end or cancel. Only the end flips forSelf, recolours
 * the two labels and refills the name, province and city fields from the values kept for the mode
 * now shown.
 */
package com.pelnotia.android;

import android.animation.Animator;
import android.graphics.Color;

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
		// The mode flips only here, so a cancelled slide leaves forSelf unchanged.
		activity.forSelf = !activity.forSelf;
		activity.animating = false;
		if (activity.forSelf) {
			activity.relativeLabel.setTextColor(Color.BLACK);
			activity.selfLabel.setTextColor(Color.WHITE);
			activity.nameEdit.setText(activity.userName);
			// Both lines test switchProvince: when it is set, province and city come from
			// switchProvince and switchCity; otherwise both come from the account, so switchCity
			// alone is never used.
			activity.provinceName = activity.switchProvince != null ? activity.switchProvince
					: activity.account.getProvince();
			activity.cityName = activity.switchProvince != null ? activity.switchCity
					: activity.account.getCity();
		} else {
			activity.selfLabel.setTextColor(Color.BLACK);
			activity.relativeLabel.setTextColor(Color.WHITE);
			activity.nameEdit.setText(activity.pendingName);
			activity.provinceName = activity.pendingProvince;
			activity.cityName = activity.pendingCity;
		}
		// Moves the cursor to the end of the refilled name.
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
