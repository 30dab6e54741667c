package com.pelnotia.android.views.swipe2refresh;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

/**
 * Pull-up-to-refresh container of one content view: dragging the content up past its end brings a
 * spinner in from the bottom edge; released far enough, it stays and the listener is told.
 */
public class SwipeRefreshLayoutBottom extends ViewGroup {
	/**
	 * Finger travel counts half, so a 256 px upward drag gives 128 px of overscroll.
	 */
	private static final float DRAG_RATE = .5f;

	SwipeProgressDrawable progressDrawable;
	OnRefreshListener onRefreshListener;
	boolean isRefreshing, notifyOnRefresh, usingScale, fromBottom;
	// the spinner view; content is the list it sits over
	View spinner;
	private View content;
	int originalOffset, currentOffset, startOffset;
	float targetOffset, startProgress;
	private final int circleSize, touchSlop;
	private float initialY;
	private boolean dragging;

	public SwipeRefreshLayoutBottom(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		circleSize = (int) (40 * density);
		targetOffset = 64 * density;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		ShapeDrawable circle = new ShapeDrawable(new OvalShape());
		circle.getPaint().setColor(0xFFFAFAFA);
		progressDrawable = new SwipeProgressDrawable(this, density);
		ImageView spinner = new ImageView(context);
		spinner.setBackgroundDrawable(circle);
		spinner.setImageDrawable(progressDrawable);
		spinner.setVisibility(View.GONE);
		this.spinner = spinner;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The content must be the first child in the inflated layout; it is read only here, and
		// onMeasure and onLayout use it without a null check.
		content = getChildAt(0);
		// Added after the content, so the spinner draws above it.
		addView(spinner);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	/**
	 * A refresh started from code leaves notifyOnRefresh false; only a drag released past the
	 * target passes true.
	 */
	public void setRefreshing(boolean refreshing) {
		if (refreshing && !isRefreshing) {
			isRefreshing = true;
			// Moves by the difference between the wanted top and the current one: height 800,
			// target 128 and current 800 give an offset of -128 and a top of 672.
			moveSpinner(this, getMeasuredHeight() - (int) targetOffset - currentOffset, true);
			notifyOnRefresh = false;
			spinner.setVisibility(View.VISIBLE);
			animateSpinner(new ProgressAnimation(this), 300);
		} else {
			setRefreshing(refreshing, false);
		}
	}

	/**
	 * Does nothing when the state already matches.
	 */
	private void setRefreshing(boolean refreshing, boolean notify) {
		if (isRefreshing != refreshing) {
			notifyOnRefresh = notify;
			isRefreshing = refreshing;
			if (refreshing) {
				// The spinner's current top becomes the animation's starting point.
				startOffset = currentOffset;
				animateSpinner(new StartPositionAnimation(this), 200).setInterpolator(new DecelerateInterpolator(2f));
			} else {
				animateSpinner(new ReverseProgressAnimation(this), 150);
			}
		}
	}

	/**
	 * Runs an animation of the spinner, ending in the listener that starts or hides it.
	 */
	private Animation animateSpinner(Animation animation, long duration) {
		return animateSpinner(animation, duration, new ResetAnimationListener(this));
	}

	private Animation animateSpinner(Animation animation, long duration, Animation.AnimationListener listener) {
		animation.setDuration(duration);
		animation.setAnimationListener(listener);
		// Cancels any running spinner animation so the new one starts from the present position.
		spinner.clearAnimation();
		spinner.startAnimation(animation);
		return animation;
	}

	void setColorViewAlpha(int alpha) {
		spinner.getBackground().setAlpha(alpha);
		progressDrawable.setAlpha(alpha);
	}

	void setAnimationProgress(float progress) {
		spinner.setScaleX(progress);
		spinner.setScaleY(progress);
	}

	static void moveSpinner(SwipeRefreshLayoutBottom owner, int offset, boolean requiresUpdate) {
		owner.spinner.offsetTopAndBottom(offset);
		// currentOffset always follows the spinner's real top, so onLayout keeps it where the last
		// move put it.
		owner.currentOffset = owner.spinner.getTop();
	}

	static void updateProgress(SwipeRefreshLayoutBottom owner, float interpolatedTime) {
		// Straight line from startOffset back to originalOffset: start 672, original 800 and time
		// 0.5 give a top of 736.
		int targetTop = owner.startOffset + (int) ((owner.originalOffset - owner.startOffset) * interpolatedTime);
		moveSpinner(owner, targetTop - owner.spinner.getTop(), false);
	}

	void animateOffsetToStart(Animation.AnimationListener listener) {
		startOffset = currentOffset;
		animateSpinner(new ProgressUpdateAnimation(this), 200, listener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		content.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
		spinner.measure(MeasureSpec.makeMeasureSpec(circleSize, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(circleSize, MeasureSpec.EXACTLY));
		// Only the first measure sets the resting position, just below the bottom edge; later
		// height changes leave it.
		if (originalOffset == 0) {
			originalOffset = currentOffset = getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		content.layout(0, 0, r - l, b - t);
		spinner.layout((r - l - circleSize) / 2, currentOffset, (r - l + circleSize) / 2, currentOffset + circleSize);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// A drag is taken only once the content can scroll no further down, and never while
		// refreshing.
		if (!isEnabled() || content.canScrollVertically(1) || isRefreshing) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Every new touch puts the spinner back at rest before the drag is measured.
			moveSpinner(this, originalOffset - spinner.getTop(), true);
			initialY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Y shrinks as the finger moves up, so only an upward move beyond the slop starts a
			// drag.
			if (initialY - ev.getY() > touchSlop) {
				dragging = true;
			}
			break;
		default:
			dragging = false;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float overscroll = (initialY - ev.getY()) * DRAG_RATE;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			if (dragging && overscroll > 0) {
				// Capped at 1: with a target of 128 and an overscroll of 64, the ring is trimmed
				// to 0.4 and the spinner rises 64 px.
				float percent = Math.min(1f, overscroll / targetOffset);
				spinner.setVisibility(View.VISIBLE);
				setAnimationProgress(1f);
				// Faint below the target and opaque past it, showing that a release here will
				// refresh.
				setColorViewAlpha(overscroll < targetOffset ? 76 : 255);
				progressDrawable.ring.setEndTrim(0.8f * percent);
				moveSpinner(this, originalOffset - (int) (targetOffset * percent) - currentOffset, true);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The overscroll must exceed the target; a release exactly on it springs back.
			if (dragging && overscroll > targetOffset) {
				setRefreshing(true, true);
			} else if (dragging) {
				progressDrawable.ring.setEndTrim(0);
				animateSpinner(new ReverseProgressAnimation(this), 150, new ResetOnEndListener(this));
			}
			dragging = false;
			return false;
		}
		return true;
	}
}
