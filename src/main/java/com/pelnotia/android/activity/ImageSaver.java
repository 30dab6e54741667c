/*
 * Copies a picture behind a content Uri into a JPEG file, scaled down so its longer side stays
 * near the screen's longer side. saveImageAsync hands the work to SaveImageTask, whose background
 * step calls saveImageSync. That method decodes through decodeSampledBitmap, passes the bitmap
 * through the inherited a(...), compresses it at quality 80 and deletes the file when anything
 * throws. canSaveImage is a separate check that reads only the picture's bounds.
 * decodeSampledBitmap opens the Uri twice, because the bounds pass consumes the first stream.
 */
package com.pelnotia.android.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

class ImageSaver extends com.umeng.fb.image.b {
    private static final String TAG = ImageSaver.class.getName();

    public ImageSaver() {
    }
    
    /**
     * Skips a null or already-recycled bitmap, so the finally block in saveImageSync can call it
     * whatever state the decode left behind.
     */
    private static void recycleBitmap(final Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
    
    /**
     * Returns at once. Success is reported only by a Message sent to handler from SaveImageTask's
     * post-execute step, and a failed save sends nothing.
     */
    public static void saveImageAsync(final Context context, final Uri uri, final String filename, final Handler handler) {
        new SaveImageTask(context, uri, filename, handler)
                .execute();
    }
    
    /**
     * True when the Uri opens and holds a picture whose size can be read.
     */
    static boolean canSaveImage(final Context context, final Uri uri) {
        // Any exception, including a Uri that cannot be opened, becomes false instead of
        // propagating.
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only decoding fills outWidth and outHeight without allocating pixels, so even
            // a very large image is cheap to check.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();
            // Both sides must be positive; a stream the decoder cannot read leaves them at -1 and
            // gives false.
            return options.outWidth > 0 && options.outHeight > 0;
        } catch (Exception e) {
            return false;
        }
    }

    static boolean saveImageSync(final Context context, final Uri uri, final String filename) {
        boolean result = true;
        FileOutputStream fos = null;
        final String fullPath = com.umeng.fb.util.c.b(context, filename);
        final File imageFile = new File(fullPath);
        Bitmap bitmap = null;
        try {
            // a(Bitmap) is inherited from the base class
            bitmap = a(decodeSampledBitmap(context, uri));
            fos = new FileOutputStream(imageFile);
            if (bitmap != null) {
                // JPEG at quality 80 of 100. Compress runs before the finally block recycles the
                // bitmap, and a recycled bitmap can no longer be compressed.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            }
        } catch (Exception e1) {
            // Removing the file on failure keeps a half-written JPEG from staying under filename.
            imageFile.delete();
            result = false;
            e1.printStackTrace();
        } finally {
            // Recycling frees the pixel memory right away instead of waiting for garbage
            // collection; the bitmap is not returned, so nothing else holds it.
            recycleBitmap(bitmap);
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
    
    /**
     * Synchronized on ImageSaver.class, so only one decode runs at a time even when several
     * SaveImageTasks run in parallel.
     */
    private synchronized static Bitmap decodeSampledBitmap(final Context context, final Uri uri) throws IOException {
        final ContentResolver contentResolver = context.getContentResolver();
        InputStream inputStream = contentResolver.openInputStream(uri);
        Bitmap resBitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(inputStream, null, options);
        inputStream.close();
        // The -1 check catches a picture whose bounds could not be read; then no second decode
        // happens and null is returned.
        if ((options.outWidth != -1) && (options.outHeight != -1)) {
            int sampleSize = 1;
            final int outMax = options.outHeight > options.outWidth ? options.outHeight
                    : options.outWidth;
            final int screenSize = getScreenMaxSize(context);
            if (outMax > screenSize) {
                // Integer division picks the sample: a 4032x3024 photo on a 1920-pixel screen
                // gives 4032 / 1920 = 2, so about 2016x1512 is decoded. The decoder rounds other
                // values down to a power of two, so 3 acts as 2.
                sampleSize = outMax / screenSize;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            inputStream = contentResolver.openInputStream(uri);
            try {
                resBitmap = BitmapFactory.decodeStream(inputStream, null, options);
            } finally {
                inputStream.close();
            }
        }
        return resBitmap;
    }
    
    private static int getScreenMaxSize(final Context context) {
        final DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        // Longer side of the default display in pixels, for example 1920 for a 1080x1920 screen,
        // whichever way it is held.
        return metrics.heightPixels > metrics.widthPixels ? metrics.heightPixels : metrics.widthPixels;
    }
    
}
