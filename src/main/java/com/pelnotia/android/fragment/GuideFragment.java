/*
 * Fragment that shows the intro guide as a vertical pager with one page per image in guideImages,
 * leaving the adapter to build each page.
 */
package com.pelnotia.android.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnotia.android.R;
import com.pelnotia.android.views.VerticalViewPager;

public class GuideFragment extends Fragment {

	/**
	 * Page order follows this array; its length sets the page count, and the last entry is the
	 * page that gets the enter button.
	 */
	static final int[] guideImages = { R.drawable.guide_image_1,
			R.drawable.guide_image_2, R.drawable.guide_image_3 };

	public VerticalViewPager pager;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.activity_guide, null);

		pager = (VerticalViewPager) view.findViewById(R.id.pager);
		pager.setAdapter(new GuidePagerAdapter(GuideFragment.this));

		// With the limit equal to the page count, no guide page is torn down while the user swipes
		// back and forth.
		pager.setOffscreenPageLimit(guideImages.length);
		return view;
	}
}
