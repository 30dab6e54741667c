/*
 * Advances the ring between repeats of its animation. Each repeat saves the trims, moves to the
 * next color and starts the arc where the last one ended, while a rotation counter cycles.
 */
package com.pelnotia.android.views.swipe2refresh;

import android.view.animation.Animation;

class RingAnimationListener implements Animation.AnimationListener {
	final SwipeProgressDrawable drawable;
	final ProgressRingRenderer renderer;

	RingAnimationListener(SwipeProgressDrawable parentDrawable,
			ProgressRingRenderer ring) {
		this.drawable = parentDrawable;
		this.renderer = ring;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		drawable.rotationCount = 0;

	}

	@Override
	public void onAnimationEnd(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		renderer.storePreviousValues();
		renderer.goToNextColor();
		renderer.setStartTrim(renderer.getEndTrim());
		// The counter runs 0, 1, 2, 3, 4 and then wraps back to 0.
		drawable.rotationCount = (drawable.rotationCount + 1) % (5.0f);
	}
}
