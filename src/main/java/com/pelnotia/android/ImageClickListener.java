/*
 * On click, loads the image whose URL is in the activity's "image" intent extra into the given
 * ImageView, using Universal Image Loader with in-memory caching.
 */
package com.pelnotia.android;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

class ImageClickListener implements View.OnClickListener
{
	final HandlerActivity activity;
	final ImageView imageView;

	ImageClickListener(HandlerActivity act, ImageView img)
	{
		activity = act;
		imageView = img;
	}

	@Override
	public void onClick(View v)
	{
		// The activity's banner bitmap is shown as a placeholder while the load runs.
		ImageLoader.getInstance().displayImage(activity.getIntent().getStringExtra("image"), imageView,
				new DisplayImageOptions.Builder().cacheInMemory(true)
						.showImageOnLoading(new BitmapDrawable(activity.getResources(), activity.banner))
						.build());
	}
}
