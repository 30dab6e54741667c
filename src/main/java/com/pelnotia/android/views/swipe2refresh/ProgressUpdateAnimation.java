/*
 * Feeds each frame's interpolated time, from 0 to 1, to the layout's static updateProgress, which
 * decides what changes.
 */
package com.pelnotia.android.views.swipe2refresh;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class ProgressUpdateAnimation extends Animation {
	final SwipeRefreshLayoutBottom owner;

	ProgressUpdateAnimation(SwipeRefreshLayoutBottom owner) {
		this.owner = owner;
	}

	@Override
	public void applyTransformation(float interpolatedTime, Transformation t) {
		SwipeRefreshLayoutBottom.updateProgress(owner, interpolatedTime);
	}
}
