package com.pelnotia.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Keeps the splash of the boot info: saveAdData stores the newest one, updateSplash makes it the
 * one shown from the next start on. boots: {image, duration, linkUrl, linkType, scaleType}.
 */
public class SplashUtils {

	static final String PREFS = "splash";

	public static void updateSplash(Context context) {
		SharedPreferences pref = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String next = pref.getString("next", null);
		if (next != null) {
			new File(context.getFilesDir(), "splash_next").renameTo(new File(context.getFilesDir(), "splash"));
			// next is removed, so a second call does nothing until saveAdData stores another one.
			pref.edit().putString("current", next).remove("next").commit();
		}
	}

	/**
	 * Null when no splash is stored.
	 */
	public static SplashInfo getSplashInfo(Context context) {
		String current = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("current", null);
		if (current == null) {
			return null;
		}
		try {
			JSONObject boots = new JSONObject(current);
			SplashInfo info = new SplashInfo();
			info.bitmap = BitmapFactory.decodeFile(new File(context.getFilesDir(), "splash").getPath());
			// Missing settings fall back to duration 800, an empty link and scale type, and link
			// type 0.
			info.duration = boots.optLong("duration", 800);
			info.linkUrl = boots.optString("linkUrl", "");
			info.linkType = boots.optInt("linkType", 0);
			info.scaleType = boots.optString("scaleType", "");
			return info;
		} catch (JSONException e) {
			return null;
		}
	}

	/**
	 * Downloads the splash picture and stores it with its settings; called off the main thread.
	 */
	public void saveAdData(Context context, String bootsJson) {
		try {
			JSONObject boots = new JSONObject(bootsJson);
			File file = new File(context.getFilesDir(), "splash_next");
			// The previous pending picture is removed first, so settings without an image leave no
			// old picture behind.
			file.delete();
			if (!StringUtils.isEmpty(boots.optString("image"))) {
				InputStream in = new URL(boots.getString("image")).openStream();
				OutputStream out = new FileOutputStream(file);
				byte[] buffer = new byte[8192];
				// Copies in 8 KB chunks until read reports the end of the stream.
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
				out.close();
				in.close();
			}
			// Any failure before this line skips storing the settings.
			context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("next", bootsJson).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
