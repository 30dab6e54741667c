/*
 * Scales dp by the display density and rounds half up; 10dp at density 1.5 gives 15.
 */
package com.pelnotia.android.utils;

import android.content.Context;

/**
 * Density-independent pixels to screen pixels.
 */
public class DensityUtils {

	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
