/*
 * Grows the layout's animation progress from 0 to 1 by passing each frame's interpolated time
 * straight to setAnimationProgress.
 */
package com.pelnotia.android.views.swipe2refresh;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class ProgressAnimation extends Animation {
	final SwipeRefreshLayoutBottom owner;

	ProgressAnimation(SwipeRefreshLayoutBottom owner) {
		this.owner = owner;
	}

	@Override
	public void applyTransformation(float interpolatedTime, Transformation t) {
		owner.setAnimationProgress(interpolatedTime);
	}
}
