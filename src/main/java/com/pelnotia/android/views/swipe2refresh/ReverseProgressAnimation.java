/*
 * Runs the layout's animation progress backwards from 1 to 0, the mirror of ProgressAnimation, so
 * time 0.3 sets progress 0.7.
 */
package com.pelnotia.android.views.swipe2refresh;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class ReverseProgressAnimation extends Animation {
	final SwipeRefreshLayoutBottom owner;

	ReverseProgressAnimation(SwipeRefreshLayoutBottom owner) {
		this.owner = owner;
	}

	@Override
	public void applyTransformation(float interpolatedTime, Transformation t) {
		owner.setAnimationProgress(1 - interpolatedTime);
	}

}
