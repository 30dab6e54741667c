/*
 * Scales the spinner down from the layout's startProgress to zero while also updating the ring's
 * progress.
 */
package com.pelnotia.android.views.swipe2refresh;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class ShrinkAnimation extends Animation {
	final SwipeRefreshLayoutBottom owner;

	ShrinkAnimation(SwipeRefreshLayoutBottom owner) {
		this.owner = owner;
	}

	@Override
	public void applyTransformation(float interpolatedTime, Transformation t) {
		// With startProgress 0.8, time 0.25 gives 0.8 - 0.2 = 0.6, and time 1 gives 0.
		float targetScale = (owner.startProgress + (-owner.startProgress * interpolatedTime));
		owner.setAnimationProgress(targetScale);
		SwipeRefreshLayoutBottom.updateProgress(owner, interpolatedTime);
	}
}
