/*
 * Pager adapter that creates guide pages on demand from GuideFragment.guideImages. Pages before
 * the last are plain full-size images; the last wraps its image in a RelativeLayout with a
 * transparent button that leaves the guide. Each created view is both added to the container and
 * returned as the page key, which is why isViewFromObject compares by identity and destroyItem
 * removes the key itself.
 */
package com.pelnotia.android.fragment;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelnotia.android.utils.ScreenUtils;
import com.pelnotia.android.views.PagerAdapter;

public class GuidePagerAdapter extends PagerAdapter {
	final GuideFragment fragment;

	public GuidePagerAdapter(GuideFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return GuideFragment.guideImages.length;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public boolean isViewFromObject(View v, Object obj) {
		return v == obj;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// With three images, positions 0 and 1 take this branch and position 2 takes the else
		// branch.
		if (position < GuideFragment.guideImages.length - 1) {
			ImageView view = new ImageView(fragment.getActivity());
			view.setImageResource(GuideFragment.guideImages[position]);
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			return view;
		} else {
			// last page: full-screen image with an invisible enter button near the bottom
			RelativeLayout pageLayout = new RelativeLayout(fragment.getActivity());
			{
				ImageView imageView = new ImageView(fragment.getActivity());
				imageView.setImageResource(GuideFragment.guideImages[position]);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);

				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT);
				pageLayout.addView(imageView, lp);
			}

			{
				Button button = new Button(fragment.getActivity());
				button.setOnClickListener(new GuideEnterClickListener(this));
				// The background is transparent so the image drawn underneath shows through as the
				// visible tap target.
				button.setBackgroundColor(Color.TRANSPARENT);

				// The button is a third of the screen wide and an eighth tall; on a 1080x1920
				// screen that is 360x240 pixels, anchored at the bottom centre.
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						ScreenUtils.getScreenWidth(fragment.getActivity()) / 3,
						ScreenUtils.getScreenHeight(fragment.getActivity()) / 8);
				lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
				pageLayout.addView(button, lp);
			}
			container.addView(pageLayout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			return pageLayout;
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
