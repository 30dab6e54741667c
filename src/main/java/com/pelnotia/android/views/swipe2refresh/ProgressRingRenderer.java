/*
 * Holds the geometry, colors and trim state of a progress ring and draws it as an arc, an optional
 * arrowhead and a fading inner circle. Setters that change visible state call invalidateOwner,
 * which asks the Drawable.Callback to redraw. Animations move startTrim, endTrim and rotation, and
 * storePreviousValues takes a snapshot of them so a later cycle can build on the last values.
 * setColorSchemeColors must run before draw, because draw reads colors[colorIndex].
 */
package com.pelnotia.android.views.swipe2refresh;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

class ProgressRingRenderer {
	private final Drawable.Callback callback;
	private final RectF arcBounds = new RectF();
	private final Paint arcPaint = new Paint(), arrowPaint = new Paint(),
			circlePaint = new Paint();;
	/**
	 * The trims and the rotation are fractions of a full turn, and strokeInset is how far the arc
	 * is pulled in from the bounds.
	 */
	private float startTrim = 0.0f, endTrim = 0.0f, rotation = 0.0f,
			strokeWidth = 5.0f, strokeInset = 2.5f, arrowScale, previousStartTrim, previousEndTrim,
			previousRotation;
	private double centerRadius;
	private int alpha, backgroundColor, colorIndex;
	private Path arrowPath;
	private int arrowHeight, arrowWidth;
	private int[] colors;
	private boolean showArrow;
	
	public ProgressRingRenderer(Drawable.Callback callback) {
		super();
		this.callback = callback;
		this.arcPaint.setStrokeCap(Paint.Cap.SQUARE);
		this.arcPaint.setAntiAlias(true);
		this.arcPaint.setStyle(Paint.Style.STROKE);

		this.arrowPaint.setStyle(Paint.Style.FILL);
		this.arrowPaint.setAntiAlias(true);

	}

	public void setBackgroundColor(int color) {
		backgroundColor = color;
	}

	public void setArrowDimensions(float width, float height) {
		arrowWidth = (int) width;
		arrowHeight = (int) height;
	}

	public void draw(Canvas canvas, Rect bounds) {
		RectF arcBounds = this.arcBounds;
		arcBounds.set(bounds);
		arcBounds.inset(strokeInset, strokeInset);
		// Angles are turns times 360: startTrim 0.1, endTrim 0.35 and rotation 0.25 give 126 and
		// 216 degrees, a sweep of 90.
		float startAngle = (startTrim + rotation) * 360;
		float endAngle = (endTrim + rotation) * 360;
		float sweepAngle = endAngle - startAngle;

		arcPaint.setColor(colors[colorIndex]);
		canvas.drawArc(arcBounds, startAngle, sweepAngle, false, arcPaint);

		drawArrow(canvas, startAngle, sweepAngle, bounds);

		// Draw the inner circle
		if (alpha < 255) {
			// Covers the ring with the background color at the complementary opacity, so alpha 100
			// paints the circle at 155 and the ring shows faintly; at alpha 255 no circle is
			// drawn.
			circlePaint.setColor(backgroundColor);
			circlePaint.setAlpha(255 - alpha);
			canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(),
					bounds.width() / 2, circlePaint);
		}
	}

	private void drawArrow(Canvas canvas, float startAngle, float sweepAngle,
			Rect bounds) {
		if (!showArrow) {
			return;
		}

		// The path is created once and reset on later draws, so every frame reuses the same
		// object.
		if (arrowPath == null) {
			arrowPath = new Path();
			arrowPath.setFillType(Path.FillType.EVEN_ODD);
		} else {
			arrowPath.reset();
		}

		// Adjust the position of the arrow relative to the center of the arc.
		final float inset = (int) strokeInset / 2 * arrowScale;
		// The int cast happens before the division, so strokeInset 2.5 gives 2 / 2 = 1, then times
		// arrowScale. The arrow is built at angle 0, at centerRadius to the right of the center,
		// and the rotation below carries it to the end of the arc.
		float x = (float) (centerRadius * Math.cos(0) + bounds.exactCenterX())
				- inset;
		float y = (float) (centerRadius * Math.sin(0) + bounds.exactCenterY());

		arrowPath.moveTo(0, 0);
		arrowPath.lineTo(arrowWidth * arrowScale, 0);
		arrowPath.lineTo((arrowWidth * arrowScale) / 2, (arrowHeight * arrowScale));
		arrowPath.offset(x, y);
		arrowPath.close();

		// draw a triangle
		arrowPaint.setColor(colors[colorIndex]);
		// Rotates to the arc's end angle less 5 degrees. The rotation stays on the canvas after
		// return, and the inner circle drawn next is centered on the same pivot, so its position
		// does not change.
		canvas.rotate(startAngle + sweepAngle - 5.0f, bounds.exactCenterX(),
				bounds.exactCenterY());
		canvas.drawPath(arrowPath, arrowPaint);
	}

	public void setColorSchemeColors(int[] colors) {
		this.colors = colors;
		setColorIndex(0);
	}

	public void setColorIndex(int index) {
		colorIndex = index;
	}

	public void goToNextColor() {
		// Wraps around the array, so with three colors the index runs 0, 1, 2, 0; an empty array
		// makes the modulo throw.
		colorIndex = (colorIndex + 1) % (colors.length);
	}

	public void setColorFilter(ColorFilter filter) {
		// Only the arc paint receives the filter; the arrow and circle paints keep their colors.
		arcPaint.setColorFilter(filter);
		invalidateOwner();
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public int getAlpha() {
		return alpha;
	}

	public void setStrokeWidth(float strokeWidth) {
		this.strokeWidth = strokeWidth;
		arcPaint.setStrokeWidth(strokeWidth);
		invalidateOwner();
	}

	public float getStrokeWidth() {
		return strokeWidth;
	}

	public void setStartTrim(float start) {
		startTrim = start;
		invalidateOwner();
	}

	public float getStartTrim() {
		return startTrim;
	}

	public float getPreviousStartTrim() {
		return previousStartTrim;
	}

	public float getPreviousEndTrim() {
		return previousEndTrim;
	}

	public void setEndTrim(float end) {
		endTrim = end;
		invalidateOwner();
	}

	public float getEndTrim() {
		return endTrim;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
		invalidateOwner();
	}

	public void setInsets(int width, int height) {
		final float minEdge = (float) Math.min(width, height);
		float insets;
		// With no center radius, the inset is half the stroke width rounded up, so stroke 5 gives
		// 3. Otherwise the arc is pulled in to sit at that radius: a 40 by 56 box with radius 8.75
		// gives 20 - 8.75 = 11.25.
		if (centerRadius <= 0 || minEdge < 0) {
			insets = (float) Math.ceil(strokeWidth / 2.0f);
		} else {
			insets = (float) (minEdge / 2.0f - centerRadius);
		}
		strokeInset = insets;
	}

	/**
	 * @param centerRadius
	 *            inner radius in px of the circle the progress ring will be
	 *            drawn in.
	 */
	public void setCenterRadius(double centerRadius) {
		this.centerRadius = centerRadius;
	}

	public double getCenterRadius() {
		return centerRadius;
	}

	public void setShowArrow(boolean show) {
		// Invalidates only when the value actually changes.
		if (showArrow != show) {
			showArrow = show;
			invalidateOwner();
		}
	}

	/**
	 * @param scale
	 *            set the scale of the arrowhead for the spinner.
	 */
	public void setArrowScale(float scale) {
		if (scale != arrowScale) {
			arrowScale = scale;
			invalidateOwner();
		}
	}

	/**
	 * @return The rotation saved by the last call to storePreviousValues.
	 */
	public float getPreviousRotation() {
		return previousRotation;
	}

	public void storePreviousValues() {
		previousStartTrim = startTrim;
		previousEndTrim = endTrim;
		previousRotation = rotation;
	}

	public void resetValues() {
		// Clears both the snapshot and the live trims and rotation, and each live setter
		// invalidates.
		previousRotation = previousStartTrim = previousEndTrim = 0;
		setStartTrim(0f);
		setEndTrim(0f);
		setRotation(0f);;
	}

	private void invalidateOwner() {
		// The drawable argument is null, so the callback must not depend on it.
		this.callback.invalidateDrawable(null);
	}
}
