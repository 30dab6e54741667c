package com.pelnotia.android;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.image.loader.core.DisplayOptionsBuilder;
import com.image.loader.core.ImageDisplayer;

/**
 * Loads the intent's "image" URL into imageView on click, showing the activity's banner as a
 * cached placeholder while it loads.
 */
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
		ImageDisplayer.getInstance().displayImage(activity.getIntent().getStringExtra("image"), imageView,
				new DisplayOptionsBuilder().setCached(true)
						.setPlaceholder(new BitmapDrawable(activity.getResources(), activity.banner))
						.build());
	}
}
