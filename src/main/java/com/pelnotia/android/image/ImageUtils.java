package com.pelnotia.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.pelnotia.android.utils.ScreenUtils;

/**
 * Shapes and loads the bitmaps the screens show.
 */
public class ImageUtils {

	/**
	 * A circle cut from the middle of the bitmap, or the whole bitmap with rounded corners.
	 */
	public static Bitmap processBitmap(Bitmap bitmap, boolean circle) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int side = Math.min(width, height);
		// Circle mode crops to the centre square, so 200x100 uses x 50 to 150; otherwise the whole
		// bitmap is used.
		Rect src = circle ? new Rect((width - side) / 2, (height - side) / 2,
				(width + side) / 2, (height + side) / 2) : new Rect(0, 0, width, height);
		Bitmap output = Bitmap.createBitmap(src.width(), src.height(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		RectF dst = new RectF(0, 0, src.width(), src.height());
		// A 160-pixel short side gives radius 80 for the circle and 10 for the corners.
		float radius = circle ? side / 2f : side / 16f;
		canvas.drawRoundRect(dst, radius, radius, paint);
		// SRC_IN keeps bitmap pixels only where the rounded shape was drawn.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, src, dst, paint);
		return output;
	}

	/**
	 * Decodes an image file, scaled down by powers of two to about the screen width; null for
	 * a missing path or file.
	 */
	public static Bitmap loadBitmap(Context context, String path) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// This halves while the decoded width stays at least the screen width. A 4000-wide file on
		// a 1080 screen gets sample 2, since 4000/4 = 1000 is below 1080. An unreadable file
		// leaves sample at 1, and the decode below returns null.
		while (options.outWidth / (sample * 2) >= ScreenUtils.getScreenWidth(context)) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
