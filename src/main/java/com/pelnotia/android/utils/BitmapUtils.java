package com.pelnotia.android.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap encoding.
 */
public class BitmapUtils {

	/** The bitmap as PNG bytes; the bitmap is recycled afterwards when asked. */
	public static byte[] toByteArray(Bitmap bitmap, boolean recycle) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		// Recycling comes after compress, so the bytes are complete, but the bitmap cannot be
		// drawn afterwards.
		if (recycle) {
			bitmap.recycle();
		}
		return out.toByteArray();
	}
}
