package com.pelnotia.android.views.swipe2refresh;

import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;

/**
 * One turn of the spinner: the arc's end runs ahead in the first half, its start catches up in the
 * second, and the whole ring turns a fifth of two rounds per cycle.
 */
class RingSpinAnimation extends Animation {
	final SwipeProgressDrawable drawable;
	final Interpolator startCurve = new FastStartInterpolator();

	RingSpinAnimation(SwipeProgressDrawable drawable) {
		this.drawable = drawable;
	}

	@Override
	public void applyTransformation(float interpolatedTime, Transformation t) {
		ProgressRingRenderer ring = drawable.ring;
		// Stays 0 for the first half of the cycle. From t = 0.5 the curve runs on t - 0.5, so t =
		// 0.75 uses 0.25.
		float endCurve = startCurve.getInterpolation(Math.max(0, interpolatedTime - 0.5f));
		ring.setEndTrim(ring.getPreviousEndTrim() + 0.75f * startCurve.getInterpolation(interpolatedTime));
		ring.setStartTrim(ring.getPreviousStartTrim() + 0.8f * endCurve);
		ring.setRotation(ring.getPreviousRotation() + 0.25f * interpolatedTime);
		// rotationCount adds the completed cycles, so each repeat starts where the last one ended;
		// five cycles reach 720 degrees.
		drawable.setRotation(144f * interpolatedTime + 144f * drawable.rotationCount);
	}
}
