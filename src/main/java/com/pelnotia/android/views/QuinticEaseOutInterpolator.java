/*
 * Quintic ease-out curve (t - 1)^5 + 1, which starts fast and settles at 1. For example, t = 0.5
 * gives 0.96875.
 */
package com.pelnotia.android.views;

import android.view.animation.Interpolator;

final class QuinticEaseOutInterpolator implements Interpolator
{
	@Override
	public float getInterpolation(float t)
	{
		t -= 1.0f;
		return t * (t * t * t * t) + 1.0f;
	}
}
