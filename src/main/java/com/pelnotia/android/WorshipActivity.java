/*
 * Detail screen for one buddha entry, filled from intent extras and a JSON reply. onCreate reads
 * the extras; a non-null "isFree" extra switches to free-group mode with a group id, buddha and
 * activity time. It then starts BuddhaDetailTask through loadBuddha. Given the JSON detail,
 * showBuddha fills in the name, popularity, collapsible profile, ceremony gallery, main picture,
 * tags, and the temple description with its thumbnail grid, and it picks the offer or the pray
 * panel by groupId. Clicks on history and attend open other screens; attend first needs a
 * logged-in user, and a login result runs LoginReturnLoader.
 */
package com.pelnotia.android;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Layout;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnotia.android.account.AccountManager;
import com.pelnotia.android.account.UserProfile;
import com.pelnotia.android.model.Buddha;
import com.pelnotia.android.utils.ScreenUtils;
import com.pelnotia.android.utils.StringUtils;
import com.pelnotia.android.utils.ViewUtils;
import com.pelnotia.android.views.AboutTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class WorshipActivity extends PrayerActivity{

	/**
	 * At most one of these two panels is shown at a time; showBuddha chooses which from groupId.
	 */
	private View panelOffer, panelPray;
	private TextView tvEnroll,tvStatus,tvTitle,tvTag;
	private View vHistory;
	private View vAttend;
	private String likeCount;
	/**
	 * Ids read from the intent and 0 when absent; groupId is only read in free mode, so elsewhere
	 * it stays 0 and the offer panel is chosen.
	 */
	long templeId;
	long groupId;
	long buddhaId;
	private Buddha buddha;
	private String actTime;
	private TextView tvPrice;
	private TextView tvName;
	String buddhaPic;
	/**
	 * Ceremony image URLs appended by showGallery in sorted order; each preview listener receives
	 * this list and its item's index.
	 */
	private ArrayList imageUrls = new ArrayList();
	/**
	 * Request codes that let onActivityResult tell the offering flow (0) apart from login (1).
	 */
	private static int shangXiangRequest = 0;
	private static int loginRequest =1;

	/**
	 * Must run before anything else touches the views: it sets the layout, reads the extras and
	 * caches the view references that showBuddha and onClick use later.
	 */
	private void initViews(){
		setContentView(R.layout.worship);
		findViewById(R.id.bt_service_close).setOnClickListener(new WorshipBackListener(this));
		panelOffer = findViewById(R.id.panel_offer);
		panelPray = findViewById(R.id.panel_pray);
		tvTag = (TextView) findViewById(R.id.tv_tag);
		tvStatus = (TextView) findViewById(R.id.tv_status);
		tvEnroll = (TextView) findViewById(R.id.tv_enroll);
		tvTitle = (TextView) findViewById(R.id.tv_service_title);
		tvTitle.setTypeface(mTypeface);
		// Any non-null "isFree" value selects free mode, because only its presence is checked.
		if(getIntent().getStringExtra("isFree")!=null){
			groupId = getIntent().getLongExtra("groupID", 0);
			buddha = getIntent().getParcelableExtra("buddha");
			actTime = getIntent().getStringExtra("actTime");
			// The status text changes only when "isClosed" is exactly "true"; a missing or
			// different value keeps the layout's text.
			if(getIntent().getStringExtra("isClosed") != null && getIntent().getStringExtra("isClosed").equals("true"))
				tvStatus.setText("祈福实况");
			tvEnroll.setText(getIntent().getStringExtra("enrollMsg"));
			tvTitle.setText(R.string.title_free);
			((View)findViewById(R.id.bt_service_share)).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.bt_service_share)).setText(R.string.invitation_free);
			((View)findViewById(R.id.bt_service_share)).setOnClickListener(new JoinClickListener(this));
		}else
		tvTitle.setText(R.string.title_buddha);
		// A missing long extra defaults to 0, and a missing like_count leaves likeCount null until
		// showBuddha may replace it from the JSON.
		templeId = getIntent().getLongExtra("templeID",0);
		buddhaId = getIntent().getLongExtra("buddhaID",0);
		likeCount = getIntent().getStringExtra("like_count");
		tvPrice = ((TextView)findViewById(R.id.tv_ask_price));
		tvName = ((TextView)findViewById(R.id.tv_temple_name));
		tvPrice.setTypeface(mTypeface);
		tvName.setTypeface(mTypeface);
		((TextView)panelOffer.findViewById(R.id.tv_ask)).setTypeface(mTypeface);
		// A second font is loaded from the app assets on every initViews call and used only for
		// the panel labels.
		Typeface mFontFu = Typeface.createFromAsset(getAssets(),"shenfo.ttf");
		((TextView)panelOffer.findViewById(R.id.tv_prayer)).setTypeface(mFontFu);
		((TextView)panelPray.findViewById(R.id.tv_history)).setTypeface(mFontFu);
		((TextView)panelPray.findViewById(R.id.tv_attend)).setTypeface(mFontFu);
		vHistory = findViewById(R.id.bt_history);
		// Both buttons are routed to this activity's own onClick, which switches on the view id.
		vHistory.setOnClickListener(this);
        vAttend = findViewById(R.id.bt_attend);
        vAttend.setOnClickListener(this);
		// setupTypefaces also attaches the profile and expand listeners, so it must come after
		// setContentView.
		setupTypefaces();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		findViewById(R.id.bar_bottom).setOnClickListener(new BottomBarClickListener(this));
		// The detail load starts at once; the bottom bar becomes the retry path through
		// onBottomBarClick.
		loadBuddha();
	}

	/**
	 * Hides the bottom bar first and then retries the detail load.
	 */
	final void onBottomBarClick(){
		setBottomBarVisible(false);
		loadBuddha();
	}

	/**
	 * Runs on the shared thread pool instead of the serial default, so it can overlap with other
	 * tasks.
	 */
	final void loadBuddha(){
		final BuddhaDetailTask task = new BuddhaDetailTask(this);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
	}

	/**
	 * Appends one framed white label per tag to the tags row. A JSON error stops at the failing
	 * tag, and the labels already added stay.
	 */
	private void showTags(JSONArray jsonTags){
		try{
			LinearLayout layout_tags = (LinearLayout) findViewById(R.id.tags);
			for(int i=0;i<jsonTags.length();i++){
				String tag = jsonTags.getString(i);
				FrameLayout.LayoutParams textViewLLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				TextView textView = new TextView(this);
				textView.setTypeface(mTypeface);
				// long tags are split over two lines
				if(tag.length()>3){
					// For example, a 5-character tag becomes its first 2 characters, a newline and
					// the remaining 3; both branches use 12dp text.
					tag = tag.substring(0, 2) + "\n" + tag.substring(2);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
				}else
					textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
				textView.setText(tag);
				textView.setGravity(Gravity.CENTER);
				textView.setTextColor(Color.WHITE);
				textViewLLP.gravity = Gravity.CENTER;
				FrameLayout layout = new FrameLayout(this);
				layout.addView(textView,textViewLLP);
				layout.setBackgroundResource(R.drawable.tag);

				LinearLayout.LayoutParams frameLLP =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// The first label gets no margin, so the row starts flush; 8dp becomes pixels
				// through density, for example 16px at density 2.
				if(i>0)
					frameLLP.leftMargin = (int) (8 * ScreenUtils.getDensity(this));
				layout_tags.addView(layout, frameLLP);
			}

		}catch(Exception e){
			e.printStackTrace();
		}

	}
	/**
	 * GONE rather than INVISIBLE, so the hidden bar takes no layout space.
	 */
	void setBottomBarVisible(boolean visible){
		if(visible)
			findViewById(R.id.bar_bottom).setVisibility(View.VISIBLE);
		else
			findViewById(R.id.bar_bottom).setVisibility(View.GONE);
	}
	/**
	 * Fills the detail view from the server's JSON object. A missing required key throws into the
	 * catch, which skips every later step, including making rl_buddha visible, since that happens
	 * last.
	 */
	void showBuddha(JSONObject jsonBuddha){
		try{
			ImageView buddhaImg = (ImageView) findViewById(R.id.iv_buddha);
			((TextView)findViewById(R.id.tv_buddha_name)).setText(jsonBuddha.getString("know_name"));
			// A like_count in the reply replaces the intent extra; without it the extra's value,
			// possibly null, is shown.
			if(jsonBuddha.has("like_count"))
				likeCount = jsonBuddha.getString("like_count");
			((TextView)findViewById(R.id.tv_popularity)).setText(likeCount);
			((TextView)findViewById(R.id.tv_fo_profile)).setText(jsonBuddha.getString("buddha_description"));
			// The line count is known only after layout, so the check waits for a global layout
			// pass.
			findViewById(R.id.tv_fo_profile).getViewTreeObserver().addOnGlobalLayoutListener(
					new OnGlobalLayoutListener(){

						@SuppressLint("NewApi") @Override
						public void onGlobalLayout() {
							 // removeOnGlobalLayoutListener exists only from API 16; on older
							 // versions the listener stays registered and repeats its check on
							 // later layouts.
							 if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
								 findViewById(R.id.tv_fo_profile).getViewTreeObserver().removeOnGlobalLayoutListener(this);
							 Layout layout = ((TextView) findViewById(R.id.tv_fo_profile)).getLayout();
							 if (layout != null) {
							     int lines = layout.getLineCount();
							     // collapse long descriptions and offer to expand them
							     if(lines>6){
							    	// Text longer than six lines is cut to four and the expand
							    	// controls are shown; for example, 8 lines show 4, while 6 or
							    	// fewer stay whole.
							    	findViewById(R.id.tv_expand).setVisibility(View.VISIBLE);
							        findViewById(R.id.fl_expand).setVisibility(View.VISIBLE);
							        ((TextView) findViewById(R.id.tv_fo_profile)).setMaxLines(4);
							     }
							 }

						}});

			// ceremony is required; both section headers are set before the gallery is built.
			JSONArray jsonCeremony = jsonBuddha.getJSONArray("ceremony");
			TextView mTitleTv = (TextView)findViewById(R.id.ceremony).findViewById(R.id.tv_title);
			mTitleTv.setText(R.string.ceremony);
			mTitleTv= (TextView)findViewById(R.id.temple_recommend).findViewById(R.id.tv_title);
			mTitleTv.setText(R.string.temple_rec);
			showGallery(jsonCeremony);
			// buddha_pic is required as a key, but an empty value skips the image load.
			buddhaPic = jsonBuddha.getString("buddha_pic");
			if(!StringUtils.isEmpty(buddhaPic)){
				com.nostra13.universalimageloader.core.DisplayImageOptions options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.displayer(new WorshipImageLoadListener(this)).build();
				// The image view is made a square as wide as the screen before loading, for
				// example 1080 by 1080 pixels.
				ViewUtils.setViewSize(buddhaImg, ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenWidth(this));
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(buddhaPic, buddhaImg, options);
			}
			tvName.setText(jsonBuddha.getString("know_name"));
			showTags(jsonBuddha.getJSONArray("tags"));
			JSONArray jsonItems = jsonBuddha.getJSONArray("detail_list");
			// The temple block, thumbnails, price text and offer click are all set up only when
			// detail_list has entries.
			if(jsonItems.length()>0){
				final TreeMap map = new TreeMap();
				for(int i=0;i<jsonItems.length();i++){
					JSONObject jsonItem = jsonItems.getJSONObject(i);
					String title = jsonItem.getString("title");
					String picUrl = jsonItem.getString("pic_url");
					// Keys are the array indices, so the TreeMap keeps the array's order; three
					// entries map 0, 1 and 2 to (title, url) pairs.
					map.put((long)i, new Pair<String, String>(title,picUrl));
				}
				LinearLayout lScroll = (LinearLayout) findViewById(R.id.scrollContainer);
				View item2Scorll = LayoutInflater.from(this).inflate(R.layout.desc_block, null);
				((TextView) item2Scorll.findViewById(R.id.tv_title)).setText(jsonBuddha.getString("temple_name"));
				((TextView) item2Scorll.findViewById(R.id.tv_title)).setTypeface(mTypeface);
				lScroll.addView(item2Scorll);
				showDescription(lScroll,jsonBuddha.getString("temple_description"),map);
				// The price comes from the intent extra, not the JSON, and shows 0 when the extra
				// is absent.
				tvPrice.setText(Html.fromHtml("<big><big><font color=\"#6f6057\">"+ getString(R.string.coin) + StringUtils.formatPrice(getIntent().getIntExtra("price",0)) + "</font></big></big>"+ getString(R.string.yuan_desc)));
				panelOffer.setOnClickListener(new WorshipOpenClickListener(this));
			}
			setBottomBarVisible(false);
			// A positive groupId (free mode) brings the pray panel and tag to the front; otherwise
			// the offer panel is shown.
			if(groupId>0){
				panelOffer.setVisibility(View.GONE);
				panelPray.bringToFront();
				panelPray.setVisibility(View.VISIBLE);
				tvTag.setVisibility(View.VISIBLE);
			}else{
				panelOffer.setVisibility(View.VISIBLE);
				panelOffer.bringToFront();
				panelPray.setVisibility(View.GONE);
			}
			findViewById(R.id.rl_buddha).setVisibility(View.VISIBLE);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	/**
	 * Each entry is stored as Pair((seq, desc), (title, url)) and sorted with CeremonySeqComparator
	 * before layout.
	 */
	private void showGallery(JSONArray jsonCeremony){
		// Builds the ceremony gallery in rows of two. Every entry is parsed and sorted before any
		// view is added, so a bad entry aborts the whole gallery.
		try{
			LinearLayout layout_ceremony = (LinearLayout) findViewById(R.id.layout_ceremony);
			List list = new ArrayList();
			for(int i=0;i<jsonCeremony.length();i++){
				JSONObject jsonCeremonyImg = jsonCeremony.getJSONObject(i);
				String url = jsonCeremonyImg.getString("url");
				String title = jsonCeremonyImg.getString("title");
				String desc = jsonCeremonyImg.getString("desc");
				long seq = jsonCeremonyImg.getLong("seq");
				list.add(new Pair(new Pair(seq,desc), new Pair(title,url)));
			}
			Collections.sort(list, new CeremonySeqComparator(this));
			// two items per row
			for(int i=0;i<list.size();i+=2){
				LinearLayout layout = new LinearLayout(this);
				// A weight sum of 0.6 with two 0.3-weight cells gives each cell half the row.
				layout.setWeightSum(.6F);
				layout.setOrientation(LinearLayout.HORIZONTAL);
				// The last row of an odd count gets an INVISIBLE second cell, so the single item
				// still takes half the width; 5 items give 3 rows.
				for(int j=i;j<i+2;j++){
					LinearLayout llItem = new LinearLayout(this);
					llItem.setOrientation(LinearLayout.VERTICAL);
					llItem.setPadding(
							(int)(8 * ScreenUtils.getDensity(this)), 
							(int)(8 * ScreenUtils.getDensity(this)), 
							(int)(8 * ScreenUtils.getDensity(this)), 
							(int)(8 * ScreenUtils.getDensity(this)));
					//set image
					if(j<list.size()){
						ImageView img = new ImageView(this);
						img.setScaleType(ScaleType.FIT_CENTER);
						TextView tvItemTitle = new TextView(this);
						tvItemTitle.setGravity(Gravity.LEFT);
						tvItemTitle.setPadding(0, (int)(4 * ScreenUtils.getDensity(this)), 0, 0);
						tvItemTitle.setTextColor(getResources().getColor(R.color.dark));
						tvItemTitle.setTypeface(mTypeface);
						tvItemTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
						tvItemTitle.setText((CharSequence) ((Pair)(((Pair)list.get(j)).second)).first );
						com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage((String) ((Pair)(((Pair)list.get(j)).second)).second, img);
						// URLs are appended in sorted order, so index j passed to the preview
						// matches this image as long as imageUrls started empty.
						imageUrls.add((String) ((Pair)(((Pair)list.get(j)).second)).second);
						img.setOnClickListener(
								new PreviewClickListener(this,j,imageUrls));
						LinearLayout.LayoutParams imgLLP = new LinearLayout.LayoutParams
							(LinearLayout.LayoutParams.MATCH_PARENT, (int) (ScreenUtils.getScreenWidth(this)*.33F));
						llItem.addView(img  , imgLLP);
						llItem.addView(tvItemTitle);
						TextView tvDesc = new AboutTextView(this);
						tvDesc.setGravity(Gravity.LEFT);
						tvDesc.setTextColor(getResources().getColor(R.color.tag_bg));
						tvDesc.setTypeface(mTypeface);
						tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
						tvDesc.setText((CharSequence) ((Pair)(((Pair)list.get(j)).first)).second );
						llItem.addView(tvDesc);
						llItem.setGravity(Gravity.CENTER);
						// The cell keeps the whole ((seq, desc), (title, url)) pair as its tag.
						llItem.setTag(list.get(j));
					}else{
						llItem.setVisibility(View.INVISIBLE);
					}
					LinearLayout.LayoutParams llLLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					llLLP.weight =.3F;
					layout.addView(llItem, llLLP);
				}
				layout_ceremony.addView(layout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Adds the temple description text, then a grid of thumbnails three per row in the map's key
	 * order; tapping a thumbnail opens the pager at its index in picUrls.
	 */
	private void showDescription(LinearLayout lScroll,String desc,TreeMap map){
		LinearLayout.LayoutParams textlp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		int sidePadding=(int) (8 * ScreenUtils.getDensity(this));
		textlp.topMargin = (int)(12 * ScreenUtils.getDensity(this));
		TextView textView = new TextView(this);
		textView.setText(desc);
		// Lines get 2dp of extra spacing plus a 1.2 multiplier.
		textView.setLineSpacing(2 * ScreenUtils.getDensity(this), 1.2F);
		textView.setPadding(sidePadding, (int)(16 * ScreenUtils.getDensity(this)),sidePadding,0);
		textView.setTextColor(getResources().getColor(R.color.tag_bg));
		textView.setTypeface(mTypeface);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67F);
		lScroll.addView(textView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		int size =map.size();
		if(size>0){
			// picUrls is cleared first so that its indices line up with the thumbnail tags j set
			// below.
			picUrls.clear();
			Iterator it = map.keySet().iterator();
			// three pictures per row
			for(int i=0;i<size;i+=3){
				LinearLayout layout = new LinearLayout(this);
				layout.setOrientation(LinearLayout.HORIZONTAL);
				layout.setWeightSum(.9F);
				layout.setGravity(Gravity.CENTER);
				// The iterator advances only for real cells; 4 entries give two rows, the second
				// with one image and two INVISIBLE placeholders that keep the widths.
				for(int j=i;j<i+3;j++){
					final ImageView img = new ImageView(this);
					// The top padding is half the side padding, for example 8px when the sides are
					// 16px.
					img.setPadding(sidePadding, sidePadding>>1, sidePadding, 0);
					LinearLayout.LayoutParams imgLLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					imgLLP.weight =.3F;
					img.setScaleType(ScaleType.FIT_CENTER);
					if(j<size){

						final String picUrl =(String) ((Pair)map.get((it.next()))).second;
						// Loading is asynchronous; WorshipThumbnailLoadListener receives the
						// padding and the target view.
						com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(picUrl, new WorshipThumbnailLoadListener(this,sidePadding,img));
						picUrls.add(picUrl);
						// The tag j is the picUrls index that tagClickListener reads back.
						img.setTag(j);
						img.setOnClickListener(tagClickListener);
					}else{
						img.setVisibility(View.INVISIBLE);
					}
					layout.addView(img, imgLLP);
				}
				lScroll.addView(layout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
		}
	}
	 /**
	  * Shared by all thumbnails; the view's Integer tag picks the starting picture in picUrls.
	  */
	 View.OnClickListener tagClickListener = new View.OnClickListener() {
         public void onClick(View v) {
             int position = (Integer) v.getTag();
             startImagePagerActivity(position,picUrls);
         }
     };

	/**
	 * Besides fonts, this attaches the profile and expand click listeners and gives tv_expand a
	 * non-null placeholder tag.
	 */
	private void setupTypefaces(){
		((TextView)findViewById(R.id.tv_popularity)).setTypeface(mTypeface);
		((TextView)findViewById(R.id.tv_buddha_name)).setTypeface(mTypeface);
		((TextView)findViewById(R.id.tv_fo_profile)).setTypeface(mTypeface);
		((TextView)findViewById(R.id.ceremony).findViewById(R.id.tv_title)).setTypeface(mTypeface);
		((TextView)findViewById(R.id.temple_recommend).findViewById(R.id.tv_title)).setTypeface(mTypeface);
		findViewById(R.id.tv_fo_profile).setOnClickListener(new DescriptionClickListener(this));
		((TextView)findViewById(R.id.tv_expand)).setTypeface(mTypeface);
		findViewById(R.id.tv_expand).setTag(new Object());
		findViewById(R.id.tv_expand).setOnClickListener(new ActionClickListener(this));
	}
	/**
	 * Thumbnail URLs for the temple section, rebuilt by showDescription and passed to the image
	 * pager.
	 */
	ArrayList picUrls = new ArrayList();

	/**
	 * Reuses PreviewClickListener's click path with a null view to open the pager at the given
	 * position.
	 */
	final void startImagePagerActivity(int position, ArrayList urls){
		new PreviewClickListener(this, position, urls).onClick(null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A completed offering passes RESULT_OK to the caller and closes this screen; a successful
		// login runs LoginReturnLoader, and any other result is ignored.
		if(requestCode == shangXiangRequest && resultCode==RESULT_OK){
			setResult(RESULT_OK);
			finish();
		}else if(requestCode==loginRequest && resultCode == RESULT_OK){
			final LoginReturnLoader task = new LoginReturnLoader(this);
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
		}
	}
	@Override
	public void onClick(View v) {
		// The superclass sees every click first, and the profile is then loaded on every click,
		// even for ids this switch ignores.
		super.onClick(v);
		AccountManager manager = new AccountManager(this);
		final UserProfile profile = manager.loadProfile();
		switch(v.getId()){
			case R.id.bt_history:
				final Intent intentHis = new Intent(this,ShangXiangHistoryActivity.class);
				intentHis.putExtra("id", groupId);
				startActivity(intentHis);
				break;
			case R.id.bt_attend:
				Intent intent = new Intent();
				// A user id above 0 counts as logged in; otherwise login is started for a result,
				// which onActivityResult handles.
				if(profile.getUserId()>0){
					intent.putExtra("groupID", groupId);
					// "false" opens the offering screen for a result and "true" opens the live
					// view; a missing or other value opens nothing.
					if(getIntent().getStringExtra("isClosed") != null && getIntent().getStringExtra("isClosed").equals("false")){
						intent.putExtra("buddha", buddha);
						intent.putExtra("actTime", actTime);
					 	intent.setClass(this, ShangXiangActivity.class);
						startActivityForResult(intent , shangXiangRequest);
					}else if(getIntent().getStringExtra("isClosed") != null && getIntent().getStringExtra("isClosed").equals("true")){
						intent.setClass(this, ShangXiangShiKuang.class);
						startActivity(intent );
					}
				}else{
					intent.setClass(this, LoginChooser.class);
					startActivityForResult(intent, loginRequest);
				}
				// The join event is tracked on every attend click, whether or not the user is
				// logged in.
				JSONObject trackData = new JSONObject();
				try {
					trackData.put("id", buddhaId);
					trackData.put("action", "join");
					trackData.put("userID", profile.getUserId());
					trackData.put("groupID", groupId);
				} catch (Exception e) {
					e.printStackTrace();
				}
				zhuGeTrack("qifu", trackData);
				break;
		}
	}
}
