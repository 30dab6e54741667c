/*
 * Moves the spinner from startOffset toward a target top on each frame. When fromBottom is false,
 * the target is measured up from the layout's measured height.
 */
package com.pelnotia.android.views.swipe2refresh;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class StartPositionAnimation extends Animation {
	final SwipeRefreshLayoutBottom owner;

	StartPositionAnimation(SwipeRefreshLayoutBottom owner) {
		this.owner = owner;
	}

	@Override
	public void applyTransformation(float interpolatedTime, Transformation t) {
		int targetTop = owner.fromBottom ? (int) owner.targetOffset
				: (owner.getMeasuredHeight() - (int) owner.targetOffset);

		int startTop = owner.startOffset;
		// moveSpinner takes a delta, so the current top is subtracted: start 900, target 1000,
		// time 0.5 and current top 920 give 950 - 920 = 30.
		int offset = (int) ((targetTop - startTop) * interpolatedTime) + startTop - owner.spinner.getTop();
		SwipeRefreshLayoutBottom.moveSpinner(owner, offset, false);
	}
}
