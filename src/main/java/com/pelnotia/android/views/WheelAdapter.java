package com.pelnotia.android.views;

/**
 * Items of a WheelView.
 */
public interface WheelAdapter {

	/** The text of an item, or null outside 0..getItemCount() - 1. */
	public String formatItem(int index);

	/**
	 * With 0, WheelView ignores setCurrentItem and draws no rows.
	 */
	public int getItemCount();

	/** Width in characters of the widest item. */
	public int getMaxTextLength();
}
