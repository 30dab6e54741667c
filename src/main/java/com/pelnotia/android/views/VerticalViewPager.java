/*
 * Lays its pages out top to bottom and moves between them by scrolling itself. Each page sits at
 * an offset equal to the summed page factors of the pages above it, times the view height.
 * populate keeps the items list in step with currentItem through the adapter, and onMeasure and
 * onLayout match children to items with isViewFromObject. setCurrentItem picks the page and starts
 * the Scroller, whose steps computeScroll applies until it posts endScrollRunnable. onTouchEvent,
 * setCurrentItem, onLayout and computeScroll share scrollState.
 */
package com.pelnotia.android.views;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * A pager whose pages follow each other from top to bottom; a vertical swipe settles on the next or
 * previous page. Pages come from a PagerAdapter; decor children (DecorViewMarker) stay in place.
 */
public class VerticalViewPager extends ViewGroup {

	static final int[] LAYOUT_ATTRS = { android.R.attr.layout_gravity };

	private static final ItemInfoComparator COMPARATOR = new ItemInfoComparator();

	PagerAdapter adapter;

	int currentItem;

	/**
	 * The pages currently instantiated, all within offscreenPageLimit of currentItem; populate
	 * sorts them with COMPARATOR.
	 */
	private final ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();

	private final Scroller scroller;

	private final EndScrollRunnable endScrollRunnable = new EndScrollRunnable(this);

	/**
	 * Never below 1; a value of 1 keeps the page above and the page below the current one.
	 */
	private int offscreenPageLimit = 1;

	/**
	 * Holds a ViewPager SCROLL_STATE_* value; the default 0 equals SCROLL_STATE_IDLE.
	 */
	private int scrollState;

	private boolean dragging;

	/**
	 * Y of the previous move event; each move scrolls by the difference.
	 */
	private float lastY;

	/**
	 * Down position, used to tell a vertical drag from a horizontal one.
	 */
	private float initialX;

	private float initialY;

	private VelocityTracker velocityTracker;

	private final int touchSlop;

	/**
	 * Fling thresholds in pixels per second: a release slower than the minimum settles on the
	 * nearest page, and the maximum caps the tracker.
	 */
	private final int minimumVelocity;

	private final int maximumVelocity;

	private final VerticalPagerAccessibilityDelegate accessibilityDelegate;

	public VerticalViewPager(Context context) {
		this(context, null);
	}

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The interpolator shapes every settle animation started in setCurrentItem.
		scroller = new Scroller(context, new QuinticEaseOutInterpolator());
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minimumVelocity = configuration.getScaledMinimumFlingVelocity();
		maximumVelocity = configuration.getScaledMaximumFlingVelocity();
		accessibilityDelegate = new VerticalPagerAccessibilityDelegate(this);
		ViewCompat.setAccessibilityDelegate(this, accessibilityDelegate);
	}

	public void setAdapter(PagerAdapter adapter) {
		// The old adapter destroys its own pages before it is replaced.
		if (this.adapter != null) {
			for (ItemInfo ii : items) {
				this.adapter.destroyItem(this, ii.position, ii.object);
			}
			items.clear();
		}
		this.adapter = adapter;
		// A new adapter always starts at the first page with scroll zero.
		currentItem = 0;
		scrollTo(0, 0);
		populate();
	}

	public void setOffscreenPageLimit(int limit) {
		offscreenPageLimit = Math.max(1, limit);
		populate();
	}

	public void setCurrentItem(int item) {
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		// Clamped to the adapter's range: 7 with 5 pages becomes 4, and -1 becomes 0.
		currentItem = Math.max(0, Math.min(item, adapter.getCount() - 1));
		populate();
		// Target scroll in pixels: with page factors of 1 and a height of 800, page 2 is at 1600.
		int y = (int) (offsetOf(currentItem) * getHeight());
		// Before the first layout the height is 0, so the page is jumped to; onLayout repeats the
		// jump with the real height while the pager is idle.
		if (getHeight() == 0) {
			scrollTo(0, y);
		} else {
			setScrollState(ViewPager.SCROLL_STATE_SETTLING);
			// Animates from the current scroll over 400 ms; computeScroll drives each step.
			scroller.startScroll(0, getScrollY(), 0, y - getScrollY(), 400);
			postInvalidateOnAnimation();
		}
	}

	void setScrollState(int state) {
		scrollState = state;
	}

	/**
	 * Keeps the pages within offscreenPageLimit of the current one, creating and destroying them
	 * through the adapter.
	 */
	void populate() {
		if (adapter == null) {
			return;
		}
		int count = adapter.getCount();
		// Window of pages to keep: with current 3, limit 1 and 10 pages, positions 2 to 4 are
		// kept. With no pages end is -1, so everything is destroyed and nothing is created.
		int start = Math.max(0, currentItem - offscreenPageLimit);
		int end = Math.min(count - 1, currentItem + offscreenPageLimit);
		adapter.startUpdate(this);
		// Pages outside the window are destroyed first; removing them through the iterator keeps
		// the loop valid.
		for (Iterator<ItemInfo> it = items.iterator(); it.hasNext();) {
			ItemInfo ii = it.next();
			if (ii.position < start || ii.position > end) {
				adapter.destroyItem(this, ii.position, ii.object);
				it.remove();
			}
		}
		// Only missing positions are instantiated; items already present keep their object.
		for (int position = start; position <= end; position++) {
			if (infoForPosition(position) == null) {
				ItemInfo ii = new ItemInfo();
				ii.position = position;
				ii.object = adapter.instantiateItem(this, position);
				ii.widthFactor = adapter.getPageWidth(position);
				ii.scale = adapter.getPageScale(position);
				items.add(ii);
			}
		}
		Collections.sort(items, COMPARATOR);
		// Offsets are recomputed for every item, and onLayout places children by them.
		for (ItemInfo ii : items) {
			ii.offset = offsetOf(ii.position);
		}
		ItemInfo current = infoForPosition(currentItem);
		if (current != null) {
			adapter.setPrimaryItem(this, currentItem, current.object);
		}
		// Closes the startUpdate above; requestLayout then measures and places the changed
		// children.
		adapter.finishUpdate(this);
		requestLayout();
	}

	/**
	 * Sum of the page factors above position, in units of the view height; the loop runs once per
	 * earlier page on each call.
	 */
	private float offsetOf(int position) {
		float offset = 0;
		for (int i = 0; i < position; i++) {
			offset += adapter.getPageWidth(i);
		}
		return offset;
	}

	private ItemInfo infoForPosition(int position) {
		for (ItemInfo ii : items) {
			if (ii.position == position) {
				return ii;
			}
		}
		return null;
	}

	/**
	 * A child matching no item gets null: onMeasure gives it full height, and onLayout doesn't
	 * place it.
	 */
	private ItemInfo infoForChild(View child) {
		for (ItemInfo ii : items) {
			if (adapter.isViewFromObject(child, ii.object)) {
				return ii;
			}
		}
		return null;
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// Params of any other type are replaced by defaults, and isDecor then marks children that
		// implement DecorViewMarker.
		if (!checkLayoutParams(params)) {
			params = generateLayoutParams(params);
		}
		((VerticalLayoutParams) params).isDecor = child instanceof DecorViewMarker;
		super.addView(child, index, params);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the size the parent offers, or 0 when the spec is unspecified.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			VerticalLayoutParams lp = (VerticalLayoutParams) child.getLayoutParams();
			ItemInfo ii = lp.isDecor ? null : infoForChild(child);
			// Page height is the view height times the page factor: 0.5 with a height of 800 gives
			// 400.
			int childHeight = ii == null ? height : (int) (height * ii.widthFactor);
			child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					lp.isDecor ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)
							: MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			VerticalLayoutParams lp = (VerticalLayoutParams) child.getLayoutParams();
			if (lp.isDecor) {
				// A decor child with bottom gravity sits at the bottom edge; any other gravity
				// puts it at the top.
				int top = (lp.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM
						? height - child.getMeasuredHeight() : 0;
				// Adding scrollY keeps decor fixed on screen while the pages scroll.
				top += getScrollY();
				child.layout(0, top, width, top + child.getMeasuredHeight());
				continue;
			}
			ItemInfo ii = infoForChild(child);
			if (ii != null) {
				lp.position = ii.position;
				lp.childIndex = i;
				// Top comes from the offset set in populate: offset 2 with a height of 800 gives
				// 1600.
				int top = (int) (ii.offset * height);
				child.layout(0, top, width, top + child.getMeasuredHeight());
			}
		}
		// Runs only after a size change while neither a drag nor a settle is in progress, so the
		// current page is realigned without cutting an animation short.
		if (changed && scrollState == ViewPager.SCROLL_STATE_IDLE && adapter != null) {
			scrollTo(0, (int) (offsetOf(currentItem) * height));
		}
	}

	@Override
	public void computeScroll() {
		// Each frame applies the scroller's position and asks for another frame until the scroll
		// is done.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidateOnAnimation();
		} else if (scrollState == ViewPager.SCROLL_STATE_SETTLING) {
			setScrollState(ViewPager.SCROLL_STATE_IDLE);
			post(endScrollRunnable);
		}
	}

	@Override
	public boolean performAccessibilityAction(int action, Bundle args) {
		// The framework handles the action first; the delegate gets only the actions it declined.
		return super.performAccessibilityAction(action, args)
				|| accessibilityDelegate.performAccessibilityAction(this, action, args);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			initialX = ev.getX();
			initialY = lastY = ev.getY();
			// A down during a running settle takes the gesture at once.
			dragging = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = Math.abs(ev.getY() - initialY);
			// Intercepts only once the vertical move passes the slop and exceeds the horizontal
			// one, leaving horizontal swipes to the children.
			if (dy > touchSlop && dy > Math.abs(ev.getX() - initialX)) {
				dragging = true;
				lastY = ev.getY();
			}
			break;
		default:
			// Up, cancel and any other action end the drag.
			dragging = false;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// With no pages the event isn't consumed.
		if (adapter == null || adapter.getCount() == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// A touch stops a running settle where it is.
			scroller.abortAnimation();
			initialY = lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.abs(ev.getY() - initialY) > touchSlop) {
				dragging = true;
				setScrollState(ViewPager.SCROLL_STATE_DRAGGING);
			}
			if (dragging) {
				// Keeps scroll between the first page's top and the last page's offset: with three
				// full pages at a height of 800, that is 0 to 1600.
				int max = (int) (offsetOf(adapter.getCount() - 1) * getHeight());
				// A finger moving up, to a smaller Y, scrolls towards later pages.
				int y = (int) (getScrollY() + lastY - ev.getY());
				scrollTo(0, Math.max(0, Math.min(max, y)));
			}
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
			float velocity = velocityTracker.getYVelocity();
			int target = currentItem;
			// A fast drag moves one page: an upward fling (negative velocity) goes to the next
			// page, a downward one to the previous; setCurrentItem clamps past the ends.
			if (Math.abs(velocity) > minimumVelocity && dragging) {
				target = velocity < 0 ? currentItem + 1 : currentItem - 1;
			} else if (getHeight() > 0) {
				// Otherwise picks the nearest page by scroll, which equals the page index when
				// every factor is 1: a scroll of 1300 at a height of 800 rounds 1.625 to 2.
				target = Math.round((float) getScrollY() / getHeight());
			}
			dragging = false;
			// The tracker is recycled after each gesture and obtained again on the next event.
			velocityTracker.recycle();
			velocityTracker = null;
			setCurrentItem(target);
			break;
		}
		// Consumes every event so that the rest of the gesture keeps coming here.
		return true;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new VerticalLayoutParams();
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		// Ignores p, so sizes and margins of foreign params aren't copied.
		return generateDefaultLayoutParams();
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		// Only VerticalLayoutParams pass, which makes addView convert anything else.
		return p instanceof VerticalLayoutParams && super.checkLayoutParams(p);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new VerticalLayoutParams(getContext(), attrs);
	}
}
