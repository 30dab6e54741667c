/*
 * Sets up process-wide state when the application starts. It makes sure a prayer folder exists
 * under external storage, turns on WebView remote debugging for debuggable builds, and initialises
 * the shared ImageLoader singleton with memory and disk caching before any activity is created.
 */
package com.pelnotia.android;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.webkit.WebView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;

public class PrayerApp extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		getSharedPreferences("mode", Context.MODE_PRIVATE);
		String mediaPath = Environment.getExternalStorageDirectory()
				.getPath() + "/prayer/";

		File fileMedia = new File(mediaPath);
		// mkdirs also creates any missing parent directories.
		if (!fileMedia.exists()) {
			fileMedia.mkdirs();
		}

		// Remote debugging exists only from KitKat (API 19); only debuggable builds enable it.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT
				&& (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0){
			WebView.setWebContentsDebuggingEnabled(true);
		}
		

		// RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha channel.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(false)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();

		// Three loader threads with LIFO order serve the most recent requests first. Each image is
		// kept in memory at one size only and on disk under an MD5-based file name.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.threadPoolSize(3).denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.defaultDisplayImageOptions(options).build();
		ImageLoader.getInstance().init(config);

	}

}
