// Stand-in for Umeng feedback's image loader (obfuscated com.umeng.fb.image.a_2): shows a stored feedback picture.
package com.umeng.fb.image;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

public class a_2 {
	static final a_2 instance = new a_2();

	public static a_2 a() {
		return instance;
	}

	// Decodes the file sampled down so its longer side comes near maxSide.
	public void a(String path, ImageView view, int maxSide) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / maxSide);
		options.inJustDecodeBounds = false;
		view.setImageBitmap(BitmapFactory.decodeFile(path, options));
	}
}
