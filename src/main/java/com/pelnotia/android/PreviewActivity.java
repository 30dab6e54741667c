/*
 * Shows a pager of the image URLs passed in the images extra. It opens at the index in select and
 * keeps a current-over-total counter in the title. With no list or an empty one, the title reads 0
 * / 0 and neither the pager nor the back button is set up.
 */
package com.pelnotia.android;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import java.util.ArrayList;

public class PreviewActivity extends BaseActivity {
	ArrayList imageUrls;
	private ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview);

		imageUrls = this.getIntent().getStringArrayListExtra("images");

		TextView titleTextView = (TextView) findViewById(R.id.title_bar_tv);

		if (imageUrls == null || imageUrls.size() == 0) {
			titleTextView.setText("0 / 0");
			return;
		}

		pager = (ViewPager) findViewById(R.id.viewpager);

		int selectedIndex = this.getIntent().getIntExtra("select", 0);

		// The counter is 1-based: select 0 with four images reads 1 / 4.
		titleTextView.setText(selectedIndex + 1 + " / " + imageUrls.size());

		findViewById(R.id.title_bar_back).setOnClickListener(
				new CloseClickListener(this));

		pager.setAdapter(new ImagePagerAdapter(this));
		pager.setCurrentItem(selectedIndex, false);
		pager.setOnPageChangeListener(new PageIndicatorListener(this,
				titleTextView));
	}

}
