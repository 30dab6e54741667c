/*
 * Supplies wheel items for a consecutive integer range, where index i shows minValue + i,
 * optionally formatted through a String.format pattern.
 */
package com.pelnotia.android.views;

public class NumericWheelAdapter implements WheelAdapter
{
	
	private int minValue;
	private int maxValue;
	private String format;

	public NumericWheelAdapter()
	{
		this(0, 9);
	}

	public NumericWheelAdapter(int minValue, int maxValue)
	{
		this(minValue, maxValue, null);
	}

	public NumericWheelAdapter(int minValue, int maxValue, String format)
	{
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	@Override
	public String formatItem(int index)
	{
		// Indices outside 0 to count - 1 give null.
		if (index >= 0 && index < getItemCount()) {
			int value = minValue + index;
			return format != null ? String.format(format, value) : Integer.toString(value);
		}
		return null;
	}

	@Override
	public int getItemCount()
	{
		// The range is inclusive, so 1 to 31 gives 31 items.
		return maxValue - minValue + 1;
	}

	@Override
	public int getMaxTextLength()
	{
		// Example: -5 to 12 has a largest magnitude of 12, which is two digits, plus one for the
		// minus sign, giving 3.
		int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
		int len = Integer.toString(max).length();
		if (minValue < 0) {
			len++;
		}
		return len;
	}
}
