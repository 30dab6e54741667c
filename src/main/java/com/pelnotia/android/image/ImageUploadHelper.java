package com.pelnotia.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Prepares a picture for upload: its file name, and its bytes scaled down and compressed.
 */
public class ImageUploadHelper {
	private static final int MAX_SIDE = 640;

	public static Map<String, Object> getImageInfo(Context context) {
		Map<String, Object> info = new HashMap<String, Object>();
		// The millisecond timestamp keeps names from separate calls apart.
		info.put("filename", "avatar_" + System.currentTimeMillis() + ".jpg");
		return info;
	}

	/** The picture at path as a Base64 JPEG at most MAX_SIDE wide and high; null if it can't be read. */
	public static String compressImage(Map<String, Object> info, String path) {
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap == null)
			return null;
		// This only ever shrinks: 1280x960 scales by 0.5 to 640x480, and a picture already within
		// 640 keeps scale 1.
		float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
		if (scale < 1f)
			bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
					Math.round(bitmap.getHeight() * scale), true);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		// NO_WRAP keeps the Base64 text on a single line.
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}
}
