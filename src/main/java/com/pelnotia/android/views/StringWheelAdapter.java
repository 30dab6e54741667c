/*
 * Serves the given array as wheel items by index and answers null outside its bounds. It also
 * reports the length of the longest text.
 */
package com.pelnotia.android.views;

/**
 * Wheel items from a fixed list of texts.
 */
public class StringWheelAdapter implements WheelAdapter {

	private final String[] items;

	public StringWheelAdapter(String[] items) {
		this.items = items;
	}

	@Override
	public String formatItem(int index) {
		return index >= 0 && index < items.length ? items[index] : null;
	}

	@Override
	public int getItemCount() {
		return items.length;
	}

	@Override
	public int getMaxTextLength() {
		// Starts at 0, so an empty array gives 0.
		int max = 0;
		for (String item : items) {
			max = Math.max(max, item.length());
		}
		return max;
	}
}
