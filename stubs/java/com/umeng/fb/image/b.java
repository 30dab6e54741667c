// Stand-in for Umeng feedback's image saver base class (obfuscated com.umeng.fb.image.b).
package com.umeng.fb.image;

import android.graphics.Bitmap;

public class b {
	// The picture as it is to be stored; the stand-in stores it unchanged.
	public static Bitmap a(Bitmap bitmap) {
		return bitmap;
	}
}
