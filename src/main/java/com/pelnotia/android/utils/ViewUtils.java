/*
 * Writes a width and height into a view's layout params. Existing params are reused so their
 * subclass and margins are kept, and a view without params gets plain ViewGroup.LayoutParams.
 */
package com.pelnotia.android.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sets a view's layout size in pixels.
 */
public class ViewUtils {

	public static void setViewSize(View view, int width, int height) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params == null) {
			view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
		} else {
			params.width = width;
			params.height = height;
			// setLayoutParams is called again because changing the fields alone doesn't request a
			// new layout.
			view.setLayoutParams(params);
		}
	}

	public static void setWidth(View view, int width) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params == null) {
			view.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
		} else {
			params.width = width;
			view.setLayoutParams(params);
		}
	}
}
