package com.pelnotia.android.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Screen sizes and the texts that describe the screen.
 */
public class ScreenUtils {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	/**
	 * Height of the window's visible content, below the status bar.
	 */
	public static int getContentHeight(Activity activity) {
		Rect rect = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		return rect.height();
	}

	/**
	 * "widthxheight densityDpi", as the user agent and the build info give it.
	 */
	public static String getDisplayInfo(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// For example, "1080x1920 480".
		return dm.widthPixels + "x" + dm.heightPixels + " " + dm.densityDpi;
	}

	public static String getScreenInfo(Context context) {
		// This appends the density factor, as in "1080x1920 480 3.0".
		return getDisplayInfo(context) + " " + getDensity(context);
	}

	/**
	 * "yyyy-MM-dd" as "yyyy年MM月dd日"; any other text is returned as it is.
	 */
	public static String formatDate(String date) {
		try {
			// Fresh formats are made on each call because SimpleDateFormat instances are not
			// thread-safe. A null date throws instead of being returned.
			return new SimpleDateFormat("yyyy年MM月dd日").format(new SimpleDateFormat("yyyy-MM-dd").parse(date));
		} catch (ParseException e) {
			return date;
		}
	}
}
