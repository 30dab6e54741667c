/*
 * Feeds the preview pager one ImageView per entry of the activity's imageUrls. Each view is
 * created and loaded through the shared ImageLoader when the pager asks for its page, and removed
 * when the pager drops it.
 */
package com.pelnotia.android;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

class ImagePagerAdapter extends PagerAdapter {

	final PreviewActivity activity;

	ImagePagerAdapter(PreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// The page count follows the current size of the list, read on each call.
		return activity.imageUrls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The key returned by instantiateItem is the view itself, so the two match only by
		// identity.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView iv = new ImageView(activity);
		container.addView(iv);
		ImageLoader.getInstance().displayImage((String) activity.imageUrls.get(position), iv);
		return iv;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
