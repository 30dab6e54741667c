/*
 * Topic detail screen showing a header image, a row of recommended buddha tiles, a list of
 * recommended blessings and buttons leading to the full lists. onCreate sets up the title bar and
 * the static views, then starts ZhutiLoadTask on the thread pool. fillBuddhaItems and fillFuItems
 * build rows from buddhaItems and fuItems, so both lists must be assigned before those calls. Both
 * methods only append, so each call adds another full set of rows.
 */
package com.pelnotia.android.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelnotia.android.BaseActivity;
import com.pelnotia.android.BuddhaListActivity;
import com.pelnotia.android.ChooseFuActivity;
import com.pelnotia.android.R;
import com.pelnotia.android.model.Blessing;
import com.pelnotia.android.model.IncenseEntity;
import com.pelnotia.android.utils.ScreenUtils;
import com.pelnotia.android.utils.StringUtils;
import com.pelnotia.android.utils.ViewUtils;

import java.util.List;

public class PrayDetailActivity extends BaseActivity {

	LinearLayout buddhaLayout;
	LinearLayout buddhaSectionLayout;

	LinearLayout fuSectionLayout;
	LinearLayout moreLayout;

	private TextView buddhaTitle;
	private TextView buddhaButton;
	private TextView fuTitle;
	private TextView fuButton;
	
	ImageView headerImage;
	
	String title =null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pray_detail);
		// The starting intent must carry extras with a title string; it names the title bar and is
		// passed as the tag to the list screens.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.pray_detail_title);
		title = getIntent().getExtras().getString("title");
		initTitleBar();
		initViews();

		// Runs on the shared thread pool instead of AsyncTask's serial default executor, with an
		// empty parameter array.
		new ZhutiLoadTask(this).executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR, new String[] {});
	}

	private void initTitleBar() {
		TextView titleName = (TextView) this.findViewById(R.id.title_activity_name);
		titleName.setText(title);
		titleName.setTypeface(mTypeface);
		
		View backBtn = this.findViewById(R.id.button_back);
		backBtn.setOnClickListener(new DetailBackClickListener(this));

	}

	/**
	 * Holds IncenseEntity items for fillBuddhaItems; nothing in this class assigns it.
	 */
	List buddhaItems;
	/**
	 * Adds one row per Blessing to zhuti_fu_layout, with a divider between rows and none after the
	 * last, so three items give row, divider, row, divider, row. Each row opens its blessing
	 * through LingfuClickListener.
	 */
	final void fillFuItems() {
		LinearLayout zhutiFulist = (LinearLayout) this
				.findViewById(R.id.zhuti_fu_layout);

		for (int p = 0; p < fuItems.size(); p++) {
			Blessing item = (Blessing) fuItems.get(p);
			View detailRow = LayoutInflater.from(this).inflate(
					R.layout.zhuti_detail_row, null);
			TextView titleView = (TextView) detailRow
					.findViewById(R.id.zhuti_title);
			titleView.setTypeface(mTypeface);
			titleView.setText(((Blessing) fuItems.get(p)).getTitle());

			TextView templeName = (TextView) detailRow
					.findViewById(R.id.zhuti_temple_handler);
			templeName.setTypeface(mTypeface);
			// Temple name, handler name and handler title are joined with no separator.
			templeName.setText(((Blessing) fuItems.get(p)).getTempleName()
					+ ((Blessing) fuItems.get(p)).getHandlerName()
					+ ((Blessing) fuItems.get(p)).getHandlerTitle());

			TextView likeCount = (TextView) detailRow
					.findViewById(R.id.zhuti_like_count);
			likeCount.setTypeface(mTypeface);
			likeCount.setText(((Blessing) fuItems.get(p)).getLikeCount());

			TextView description = (TextView) detailRow
					.findViewById(R.id.zhuti_description);
			description.setTypeface(mTypeface);
			description.setText(((Blessing) fuItems.get(p)).getDescription());

			TextView priceView = (TextView) detailRow
					.findViewById(R.id.zhuti_price);
			priceView.setTypeface(mTypeface);
			// Shows the price_flag_text resource followed by StringUtils.formatPrice of the raw
			// price.
			priceView.setText(this.getString(R.string.price_flag_text)
					+ StringUtils.formatPrice(((Blessing) fuItems.get(p))
							.getPrice()));

			ImageView avatar = (ImageView) detailRow
					.findViewById(R.id.zhuti_detail_avatar);
			DisplayImageOptions avatarOptions;
			// Each row builds its own options: memory and disk caching, with the placeholder image
			// shown while loading.
			avatarOptions = new Builder().cacheInMemory(true)
					.showImageOnLoading(R.drawable.baby_picture)
					.cacheOnDisk(true)
					.displayer(new SquareAvatarListener(this)).build();
			ImageLoader.getInstance().displayImage(
					((Blessing) fuItems.get(p)).getPicUrl(),
					avatar, avatarOptions);

			detailRow.setOnClickListener(new LingfuClickListener(this, item));
			zhutiFulist.addView(detailRow, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

			// 填充分割线
			// 高度为1，宽度填充父类容器
			// 背景色为浅灰色，分隔线使用
			TextView divider = new TextView(this);
			divider.setBackgroundColor(this.getResources().getColor(
					R.color.gray_text));
			// A 1 pixel high view with a gray background serves as the divider.
			divider.setHeight(1);

			if (p != fuItems.size() - 1)
				zhutiFulist.addView(divider, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		}
	}

	/**
	 * Adds one tile per IncenseEntity to zhuti_buddha_layout. Each tile hands its index i to
	 * PrayItemClickListener, so the order of buddhaItems must not change after the tiles are
	 * built.
	 */
	final void fillBuddhaItems() {

		LinearLayout layout = (LinearLayout) this
				.findViewById(R.id.zhuti_buddha_layout);

		for (int i = 0; i < buddhaItems.size(); i++) {
			View itemView = LayoutInflater.from(this).inflate(
					R.layout.zhuti_buddha_item, null);

			// The width goes on this inner layout; a 1080 px screen gives 1080 / 3 = 360 px tiles,
			// and integer division drops any remainder, so 1000 gives 333.
			LinearLayout itemlayout = (LinearLayout) itemView
					.findViewById(R.id.zhuti_buddha_item_layout);

			// three items share the screen width
			ViewUtils.setWidth(
					itemlayout,
					ScreenUtils.getScreenWidth(this)
							/ 3);

			TextView nameView = (TextView) itemView
					.findViewById(R.id.zhuti_buddha_name);
			nameView.setTypeface(mTypeface);
			nameView.setText(((IncenseEntity) buddhaItems.get(i))
					.getKnownName());

			ImageView avatar = (ImageView) itemView
					.findViewById(R.id.zhuti_item_avatar);
			DisplayImageOptions avatarOptions = new Builder().cacheInMemory(true)
					.showImageOnLoading(R.drawable.baby_picture)
					.cacheOnDisk(true)
					.displayer(new DetailAvatarListener(this)).build();
			ImageLoader.getInstance().displayImage(
					((IncenseEntity) buddhaItems.get(i)).getPicUrl(),
					avatar, avatarOptions);

			itemView.setOnClickListener(new PrayItemClickListener(this, i));
			layout.addView(itemView, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}

	private void initViews() {
		headerImage = (ImageView)this.findViewById(R.id.header_image_view);
		
		headerImage.setAdjustViewBounds(true);
		// The height keeps a 400:720 ratio to the width, so 1080 gives 1080 * 400 / 720 = 600;
		// multiplying before dividing keeps the fraction from being lost.
		ViewUtils.setViewSize(headerImage, ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenWidth(this) *  400/720);
		
		
		// The three section headers reuse one layout, so each title is looked up inside its own
		// container's zhuti_item_title.
		TextView sectionTitle = (TextView) this.findViewById(R.id.buddha_title_layout)
				.findViewById(R.id.zhuti_item_title);

		sectionTitle.setText("推荐神佛");
		sectionTitle.setTypeface(mTypeface);

		sectionTitle = (TextView) this.findViewById(R.id.fu_title_layout).findViewById(
				R.id.zhuti_item_title);

		sectionTitle.setText("推荐灵符");
		sectionTitle.setTypeface(mTypeface);

		sectionTitle = (TextView) this.findViewById(R.id.wealth_title_layout).findViewById(
				R.id.zhuti_item_title);

		sectionTitle.setText("求财富法事");
		sectionTitle.setTypeface(mTypeface);

		this.buddhaLayout = (LinearLayout) this
				.findViewById(R.id.buddha_layout);
		this.buddhaSectionLayout = (LinearLayout) this.findViewById(R.id.fu_layout);

		this.fuSectionLayout = (LinearLayout) this
				.findViewById(R.id.wealth_layout);

		this.moreLayout = (LinearLayout) this
				.findViewById(R.id.more_zhuti_layout);
		// The more-topics row has its own listener, while the buddha and fu buttons are routed
		// through onClick below.
		this.moreLayout.setOnClickListener(new ZhutiButtonListener(this));

		this.buddhaButton = (TextView) this
				.findViewById(R.id.zhuti_buddha_button);
		this.buddhaButton.setTypeface(mTypeface);
		this.buddhaButton.setOnClickListener(this);

		this.buddhaTitle = (TextView) this
				.findViewById(R.id.zhuti_recommend_buddha_title);
		this.buddhaTitle.setTypeface(mTypeface);

		this.fuTitle = (TextView) this
				.findViewById(R.id.zhuti_recommend_fu_title);
		fuTitle.setTypeface(mTypeface);

		this.fuButton = (TextView) this.findViewById(R.id.zhuti_fu_button);
		fuButton.setTypeface(mTypeface);
		fuButton.setOnClickListener(this);

	}

	List fuItems;

	/**
	 * Both buttons pass this screen's title as the tag extra, to BuddhaListActivity or
	 * ChooseFuActivity; the base class sees every click first.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent routeIntent =null;
		switch (v.getId()) {
		case R.id.zhuti_buddha_button:
			routeIntent = new Intent(this, BuddhaListActivity.class);
			routeIntent.putExtra("tag", title);
			this.startActivity(routeIntent);
			break;
		case R.id.zhuti_fu_button:
			routeIntent = new Intent(this, ChooseFuActivity.class);
			routeIntent.putExtra("tag", title);
			this.startActivity(routeIntent);
			break;
		}

	}
	
}
