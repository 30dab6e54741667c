/*
 * Moves contentView sideways to each animated value.
 */
package com.pelnotia.android;

import android.animation.ValueAnimator;

/**
 * Slides the mode highlight along with the animator.
 */
class TranslationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final PersonalWorhipActivity activity;

	TranslationUpdateListener(PersonalWorhipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		// The animator must produce Float values, as ofFloat does; any other type makes this cast
		// throw.
		activity.contentView.setTranslationX((Float) animator.getAnimatedValue());
	}
}
