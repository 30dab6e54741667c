package com.pelnotia.android.views.swipe2refresh;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

/**
 * The spinner of SwipeRefreshLayoutBottom: a ProgressRingRenderer ring that turns while the
 * parent view runs RingSpinAnimation.
 */
class SwipeProgressDrawable extends Drawable {
	final ProgressRingRenderer ring = new ProgressRingRenderer(new DrawableCallbackForwarder(this));
	final Animation animation = new RingSpinAnimation(this);
	final View parent;
	float rotationCount;
	private float rotation;

	/**
	 * density converts dp sizes to pixels; at density 2 the stroke is 5 px and the radius 17.5 px.
	 */
	SwipeProgressDrawable(View parent, float density) {
		this.parent = parent;
		ring.setColorSchemeColors(new int[] {0xFF8B4513, 0xFFC8A064, 0xFF6F6057});
		ring.setStrokeWidth(2.5f * density);
		ring.setCenterRadius(8.75f * density);
		ring.setArrowDimensions(10 * density, 5 * density);
		ring.setInsets((int) (40 * density), (int) (40 * density));
		// Repeats until stop clears the animation, and each repeat restarts at t = 0.
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.RESTART);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(1333);
		animation.setAnimationListener(new RingAnimationListener(this, ring));
	}

	void setRotation(float rotation) {
		this.rotation = rotation;
		invalidateSelf();
	}

	/**
	 * The previous run's trims are cleared, and the colors start again from the first one.
	 */
	void start() {
		animation.reset();
		ring.resetValues();
		ring.setColorIndex(0);
		// Runs on the parent view. applyTransformation changes only the ring and leaves the view's
		// own transform untouched.
		parent.startAnimation(animation);
	}

	void stop() {
		parent.clearAnimation();
		setRotation(0);
		ring.setShowArrow(false);
		ring.resetValues();
	}

	@Override
	public void draw(Canvas canvas) {
		// Saving and restoring keeps the rotation from affecting later drawing on the same canvas.
		int saveCount = canvas.save();
		// Turning around the center of the bounds makes the ring spin in place.
		canvas.rotate(rotation, getBounds().exactCenterX(), getBounds().exactCenterY());
		ring.draw(canvas, getBounds());
		canvas.restoreToCount(saveCount);
	}

	@Override
	public void setAlpha(int alpha) {
		ring.setAlpha(alpha);
	}

	@Override
	public int getAlpha() {
		return ring.getAlpha();
	}

	@Override
	public void setColorFilter(ColorFilter filter) {
		ring.setColorFilter(filter);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
