/*
 * Layout parameters for the children of VerticalViewPager, including gravity read from XML
 * attributes.
 */
package com.pelnotia.android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

public class VerticalLayoutParams extends ViewGroup.LayoutParams
{
	public boolean isDecor;

	public int gravity;

	float weight = 0.f;

	float expandedWeight = 0.f;

	boolean needsMeasure;

	int position;

	int childIndex;

	public VerticalLayoutParams()
	{
		// Children default to filling the pager in both directions.
		super(MATCH_PARENT, MATCH_PARENT);
	}

	public VerticalLayoutParams(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		final TypedArray typedArray = context.obtainStyledAttributes(attrs, VerticalViewPager.LAYOUT_ATTRS);
		// Reads the first attribute in VerticalViewPager.LAYOUT_ATTRS as gravity, falling back to
		// TOP. recycle returns the TypedArray for reuse.
		this.gravity = typedArray.getInteger(0, Gravity.TOP);
		typedArray.recycle();
	}
}
