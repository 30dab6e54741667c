/*
 * Animates the progress drawable's alpha on a SwipeRefreshLayoutBottom, moving it linearly from a
 * start value to an end value on every frame.
 */
package com.pelnotia.android.views.swipe2refresh;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class ColorAlphaAnimation extends Animation {
	final SwipeRefreshLayoutBottom owner;
	final int startAlpha, endAlpha;

	ColorAlphaAnimation(SwipeRefreshLayoutBottom owner, int startAlpha,
			int endAlpha) {
		super();
		this.owner = owner;
		this.startAlpha = startAlpha;
		this.endAlpha = endAlpha;
	}

	@Override
	public void applyTransformation(float interpolatedTime, Transformation t) {
		// The cast truncates toward zero, so going from 76 to 255 at time 0.5 gives 76 + 89.5 =
		// 165.
		owner.progressDrawable.setAlpha((int) (this.startAlpha + ((this.endAlpha - this.startAlpha) * interpolatedTime)));
	}
}
