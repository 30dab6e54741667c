/*
 * When an animation ends, slides the spinner back to its start offset by calling
 * animateOffsetToStart with a null listener, but only when the layout moves the spinner instead of
 * scaling it.
 */
package com.pelnotia.android.views.swipe2refresh;

import android.view.animation.Animation;

class ResetOnEndListener implements Animation.AnimationListener {
	final SwipeRefreshLayoutBottom owner;

	ResetOnEndListener(SwipeRefreshLayoutBottom owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (!owner.usingScale) {
			owner.animateOffsetToStart(null);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}
