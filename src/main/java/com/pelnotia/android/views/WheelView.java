package com.pelnotia.android.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items with the current one in the middle. Dragging moves the selection one
 * item per item height; each change, by drag or by setCurrentItem, is reported to the changing
 * listeners. The label is drawn after the current item.
 */
public class WheelView extends View {

	/**
	 * The number of rows the measured height fits. Drawing adds one partial row above and one
	 * below, so rows can slide in.
	 */
	private static final int VISIBLE_ITEMS = 5;

	private WheelAdapter adapter;
	private int currentItem;
	private boolean cyclic;
	private String label;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int itemHeight;
	private float lastY;
	private float offset;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
				getResources().getDisplayMetrics()));
		itemPaint.setTextAlign(Paint.Align.CENTER);
		labelPaint.setTextSize(itemPaint.getTextSize() * 2 / 3);
		labelPaint.setColor(Color.GRAY);
		// Each row is twice the text size, so 18 sp text gives 36 sp rows.
		itemHeight = (int) (itemPaint.getTextSize() * 2);
	}

	public void setAdapter(WheelAdapter adapter) {
		// Neither resets currentItem nor notifies listeners; callers set the index themselves.
		this.adapter = adapter;
		invalidate();
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/**
	 * An index outside the items is ignored, unless the wheel is cyclic. The move is immediate
	 * either way.
	 */
	public void setCurrentItem(int index, boolean animated) {
		if (adapter == null || adapter.getItemCount() == 0) {
			return;
		}
		int count = adapter.getItemCount();
		if (cyclic) {
			// Wraps into 0..count-1; with 12 items, -1 becomes 11 and 13 becomes 1.
			index = (index % count + count) % count;
		} else if (index < 0 || index >= count) {
			return;
		}
		// Listeners hear only real changes; setting the same index again is silent.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			invalidate();
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null) {
			return;
		}
		float centerY = getHeight() / 2f;
		// Moves from the row's center to the text baseline, so the text is centered vertically in
		// its row.
		float baseline = -(itemPaint.ascent() + itemPaint.descent()) / 2;
		int count = adapter.getItemCount();
		// Runs from -3 to 3: the five visible rows plus a partial row at each edge.
		for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
			int index = currentItem + i;
			if (cyclic && count > 0) {
				index = (index % count + count) % count;
			}
			String text = adapter.formatItem(index);
			if (text == null) {
				continue;
			}
			float y = centerY + i * itemHeight + offset;
			itemPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			canvas.drawText(text, getWidth() / 2f, y + baseline, itemPaint);
			if (i == 0 && label != null) {
				// The label starts 4 px to the right of the current item's text.
				canvas.drawText(label, getWidth() / 2f + itemPaint.measureText(text) / 2 + 4,
						y + baseline, labelPaint);
			}
		}
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, labelPaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, labelPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			// Keeps parents such as scroll views from taking over the vertical drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			offset += event.getY() - lastY;
			lastY = event.getY();
			// Dragging down brings the earlier items to the middle.
			while (offset > itemHeight / 2f && (cyclic || currentItem > 0)) {
				// Each half row dragged moves one item and gives back a full row of offset, so the
				// text stays under the finger.
				offset -= itemHeight;
				setCurrentItem(currentItem - 1);
			}
			while (offset < -itemHeight / 2f && adapter != null
					&& (cyclic || currentItem < adapter.getItemCount() - 1)) {
				offset += itemHeight;
				setCurrentItem(currentItem + 1);
			}
			invalidate();
			break;
		default:
			// Up, cancel and any other action drop the partial offset, so the rows snap back to
			// their slots.
			offset = 0;
			invalidate();
		}
		return true;
	}
}
