package com.pelnotia.android.utils;

import android.graphics.Bitmap;

/**
 * The stored splash picture and how it is shown and linked.
 */
public class SplashInfo {
	/**
	 * Null when the stored picture file is missing or cannot be decoded.
	 */
	public Bitmap bitmap;
	public long duration;
	public String linkUrl;
	public int linkType;
	public String scaleType;
}
