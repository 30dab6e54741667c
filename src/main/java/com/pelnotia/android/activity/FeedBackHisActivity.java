/*
 * Shows the feedback history. loadData copies the Umeng conversation's replies into replies in
 * reverse order, builds the rounded developer avatar and loads the local user profile.
 * ReplyAdapter reads all three from this activity to build its rows. initViews sets the adapter
 * before loadData fills the list; both run in onCreate before the list is first drawn, and no
 * change notification follows the fill.
 */
package com.pelnotia.android.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnotia.android.BaseActivity;
import com.pelnotia.android.R;
import com.pelnotia.android.account.AccountManager;
import com.pelnotia.android.account.UserProfile;
import com.pelnotia.android.image.ImageUtils;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FeedBackHisActivity extends BaseActivity {

	// umeng objects
	private Conversation conversation;
	/**
	 * A raw list shared with ReplyAdapter; it holds Umeng Reply objects in the reverse of the
	 * agent's order.
	 */
	List replies = new ArrayList();

	// ui views
	private ListView listView;

	private ReplyAdapter adapter;

	private String phone;
	private String qq;

	// user info
	UserProfile userAccount;
	/**
	 * Built once from the bundled placeholder drawable and reused for every developer reply row.
	 */
	Bitmap devAvatar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_user_feedback_page);

		initViews();
		loadData();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initViews() {
		TextView title = (TextView) this
				.findViewById(R.id.title_activity_name);
		title.setText("反馈历史");

		View backButton = this.findViewById(R.id.button_back);

		backButton.setOnClickListener(new HisBackClickListener(this));

		listView = (ListView) this.findViewById(R.id.listView);
		adapter = new ReplyAdapter(this);
		listView.setAdapter(adapter);
	}

	private void loadData() {

		// processBitmap with true gives the same treatment the user avatars get from
		// ReplyAvatarListener.
		devAvatar = ImageUtils.processBitmap(((BitmapDrawable) getResources()
				.getDrawable(R.drawable.baby_picture)).getBitmap(), true);

		conversation = new FeedbackAgent(this).getDefaultConversation();

		UserInfo userInfo = new FeedbackAgent(this).getUserInfo();

		if (userInfo != null) {
			if (userInfo.getContact().get("phone") != null)
				phone = userInfo.getContact().get("phone").toString();
			if (userInfo.getContact().get("qq") != null)
				qq = userInfo.getContact().get("qq").toString();
		}

		// Appended after the adapter is attached, so the first draw already sees the full list.
		replies.addAll(conversation.getReplyList());
		Collections.reverse(replies); // reverse reply list

		userAccount = new AccountManager(this).loadProfile();
	}

	/**
	 * Returns the shorter of the display's pixel width and height, so a 1080 by 1920 display gives
	 * 1080 in either orientation; the adapter passes this value along for image replies.
	 */
	final int getSmallerScreenSide(Context context) {
		int smallerOne = 0;
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		display.getMetrics(metrics);
		if (metrics.widthPixels > metrics.heightPixels) {
			smallerOne = metrics.heightPixels;
		} else {
			smallerOne = metrics.widthPixels;
		}

		return smallerOne;
	}

}
