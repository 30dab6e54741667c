/*
 * Builds a form for one Buddha passed as a Parcelable extra, along with groupID and actTime
 * extras. The name, address and phone fields are prefilled from the stored profile, and a summary
 * label falls back from name to nickname to phone. Taps on province or city open
 * AddressWheelActivity with the current texts, using the field's tag 3 as request code.
 * onActivityResult stores the picked pair in the self or relative members according to forSelf,
 * and closes the screen with RESULT_OK when request 1 returns. The title-bar button runs
 * submitListener, and the bottom switch slides between the two modes.
 */
package com.pelnotia.android;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelnotia.android.account.AccountManager;
import com.pelnotia.android.account.UserProfile;
import com.pelnotia.android.model.Buddha;
import com.pelnotia.android.utils.StringUtils;
import com.pelnotia.android.utils.address.AddressWheelActivity;

/**
 * Takes mTypeface and the onClick it chains to from BaseActivity.
 */
public class ShangXiangActivity extends BaseActivity {

	EditText nameEdit;
	EditText cityEdit;
	private TextView titleText;
	private FrameLayout toggleLayout;
	EditText provinceEdit;
	TextView selfLabel;
	TextView relativeLabel;
	EditText wishEdit;
	CheckBox agreeBox;
	String userName;
	/**
	 * relativeProvince and relativeCity keep the address picked while forSelf is false, and
	 * selfProvince and selfCity keep the one picked while it is true.
	 */
	String relativeProvince;
	String selfProvince;
	String selfCity;
	String provinceName;
	String cityName;
	String relativeCity;
	String wish;
	String relativeName;
	String phoneValue;
	EditText phoneEdit;
	TextView sliderView;

	/**
	 * True for the own mode. It decides which member pair takes a picked address and which way the
	 * slider moves.
	 */
	boolean forSelf = true;
	String selfName = null;
	Buddha buddha;
	long groupId;

	/**
	 * Shared by the province and city fields.
	 */
	View.OnTouchListener touchListener = new AddressTouchListener(this);

	/**
	 * Attached to the right-hand title-bar button.
	 */
	View.OnClickListener submitListener = new AddressClickListener(this);
	private AccountManager accountManager;
	UserProfile account;

	/**
	 * The buddha extra must be present, since its name, temple, hall and title are read directly a
	 * few steps below.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shangxiang);

		accountManager = new AccountManager(this);
		account = accountManager.loadProfile();

		this.wishEdit = (EditText) findViewById(R.id.group_edittext_wish);
		wishEdit.setTypeface(mTypeface);
		wishEdit.addTextChangedListener(new ShangXiangWishWatcher(this));

		groupId = getIntent().getLongExtra("groupID", 0);
		buddha = (Buddha) getIntent().getParcelableExtra("buddha");
		actTime = getIntent().getStringExtra("actTime");

		TextView tv = (TextView) findViewById(R.id.title_bar_tv);
		tv.setText("本次祈福");
		tv.setTypeface(mTypeface);

		agreeBox = (CheckBox) findViewById(R.id.group_anonymous_checkbox);
		agreeBox.setTypeface(mTypeface);
		agreeBox.setChecked(true);

		((TextView) findViewById(R.id.group_bottom_protocal_prefix_tv))
				.setTypeface(mTypeface);

		findViewById(R.id.group_bottom_protocal_prefix_tv)
				.setOnClickListener(new ShangXiangToggleListener(this));

		findViewById(R.id.title_bar_back).setOnClickListener(
				new ShangXiangBackListener(this));

		titleText = (TextView) findViewById(R.id.title_dir_tv);
		titleText.setText(R.string.label_shangxiang_button);
		titleText.setVisibility(View.VISIBLE);
		titleText.setOnClickListener(submitListener);
		titleText.setTypeface(mTypeface);

		((TextView) findViewById(R.id.shangxiang_buddha_label_tv)).setTypeface(mTypeface);
		((TextView) findViewById(R.id.shangxiang_user_label_tv)).setTypeface(mTypeface);
		((TextView) findViewById(R.id.shangxiang_temple_label_tv)).setTypeface(mTypeface);

		((TextView) findViewById(R.id.group_user_header).findViewById(R.id.type_title_tv))
				.setTypeface(mTypeface);
		((TextView) findViewById(R.id.group_user_header).findViewById(R.id.type_title_tv))
				.setText("香客信息");

		TextView buddhaName = (TextView) findViewById(R.id.qifu_choose_user_tv);
		buddhaName.setTypeface(mTypeface);
		buddhaName.setText(buddha.getName());

		TextView buddhaDesc = (TextView) findViewById(R.id.qifu_choose_user_hint_tv);
		buddhaDesc.setTypeface(mTypeface);
		buddhaDesc.setText(buddha.getTempleName() + " " + buddha.getHallName() + buddha.getTitle());

		((TextView) findViewById(R.id.tv_selected_user_name))
		.setTypeface(mTypeface);
		// Needs account, which is loaded at the top of onCreate.
		refreshNameSummary();

		// 姓名
		nameEdit = (EditText) findViewById(R.id.group_user_name_tv);
		nameEdit.setTypeface(mTypeface);

		nameEdit.addTextChangedListener(new ShangXiangNameWatcher(this));

		provinceEdit = (EditText) findViewById(R.id.group_user_province_tv);
		provinceEdit.setTypeface(mTypeface);
		provinceEdit.setFocusable(false);
		provinceEdit.setFocusableInTouchMode(false);
		// Tag 3 is passed as the request code when the picker opens, and onActivityResult accepts
		// the same value.
		provinceEdit.setTag(3);
		provinceEdit.setOnTouchListener(touchListener);

		// Clicks on both address fields go to this activity's onClick.
		provinceEdit.setOnClickListener(this);
		provinceEdit.setInputType(InputType.TYPE_NULL);
		
		
		cityEdit = (EditText) findViewById(R.id.group_user_city_tv);
		cityEdit.setFocusable(false);
		cityEdit.setFocusableInTouchMode(false);
		cityEdit.setTypeface(mTypeface);
		cityEdit.setTag(3);
		cityEdit.setInputType(InputType.TYPE_NULL);
		cityEdit.setOnTouchListener(touchListener);

		cityEdit.setOnClickListener(this);

		phoneEdit = (EditText) findViewById(R.id.group_bottom_phone_et);
		phoneEdit.setTypeface(mTypeface);

		this.toggleLayout = (FrameLayout) findViewById(R.id.group_bottom_qifu_content);
		toggleLayout.setOnClickListener(this);
		this.sliderView = (TextView) findViewById(R.id.switch_textview);

		selfLabel = (TextView) findViewById(R.id.segment_month_tv);
		relativeLabel = (TextView) findViewById(R.id.segment_day_tv);

		// Runs last because it writes into the fields looked up above.
		fillFields();
	}

	/**
	 * Overwrites every member from the profile even when the value is empty. Only non-empty values
	 * are written into the fields.
	 */
	private void fillFields() {
		// 姓名
		userName = account.getName();
		if (!StringUtils.isEmpty(userName)) {
			nameEdit.setText(userName);
			nameEdit.setSelection(userName.length());
		}

		provinceName = account.getProvince();
		cityName = account.getCity();
		if (!StringUtils.isEmpty(provinceName)) {
			provinceEdit.setText(provinceName);
		}
		if (!StringUtils.isEmpty(cityName)) {
			cityEdit.setText(cityName);
		}
		// 电话
		phoneValue = account.getPhone();
		if (!StringUtils.isEmpty(phoneValue)) {
			phoneEdit.setText(phoneValue);
		}
	}

	/**
	 * While true, taps on the mode switch start no new slide.
	 */
	boolean animating = false;
	/**
	 * Taken from the actTime extra; null when it is absent.
	 */
	String actTime;

	/**
	 * Handles the mode switch and the two address fields; every other id goes only to the base
	 * class.
	 */
	@Override
	public void onClick(View v) {

		super.onClick(v);
		switch (v.getId()) {
		case R.id.group_bottom_qifu_content:

			if (!animating) {

				// The int offsets are widened to float when passed to ofFloat.
				final int startX;
				final int endX;

				if (forSelf) {
					startX = 0;
					endX = this.sliderView.getWidth();
				} else {
					startX = this.sliderView.getWidth();
					endX = 0;
				}

				ValueAnimator qifuMode = ValueAnimator.ofFloat(startX, endX);
				qifuMode.setDuration(200L);
				qifuMode.setInterpolator(new LinearInterpolator());
				qifuMode.addUpdateListener(new ShangXiangAnimatorUpdater(this));
				qifuMode.addListener(new ShangXiangAnimatorListener(this));
				qifuMode.start();
			}
			break;

		// Both address fields open the same picker and pass their current texts as the province
		// and city extras.
		case R.id.group_user_province_tv: {
			Intent intent = new Intent(ShangXiangActivity.this,
					AddressWheelActivity.class);
			intent.putExtra("province", provinceEdit.getText().toString());
			intent.putExtra("city", cityEdit.getText().toString());
			startActivityForResult(intent, (Integer) v.getTag());
			return;
		}

		case R.id.group_user_city_tv: {
			Intent intent = new Intent(ShangXiangActivity.this,
					AddressWheelActivity.class);
			intent.putExtra("province", provinceEdit.getText().toString());
			intent.putExtra("city", cityEdit.getText().toString());
			startActivityForResult(intent, (Integer) v.getTag());
			return;
		}

		}
	}

	/**
	 * Request code 1 closes this screen with RESULT_OK whatever result code or data comes back.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			setResult(Activity.RESULT_OK);
			finish();
			return;
		}

		if (requestCode == 3 && resultCode == Activity.RESULT_OK && data != null) {
			String[] strs = data.getStringExtra("data").split(",");
			// In the relative mode the pair is stored in relative*; in own mode it goes to self*.
			if (!forSelf) {
				this.relativeProvince = strs[0];
				this.relativeCity = strs[1];
			} else {
				this.selfProvince = strs[0];
				this.selfCity = strs[1];
			}

			// In either mode the shared members and the visible fields take the new pair.
			provinceName = strs[0];
			cityName = strs[1];
			provinceEdit.setText(provinceName);
			cityEdit.setText(cityName);

			return;
		}
	}

	/**
	 * Picks the first non-empty of name, nickname and phone. When all three are empty it shows a
	 * fixed not-filled text.
	 */
	private void refreshNameSummary() {
		TextView summaryTextView = (TextView) findViewById(R.id.tv_selected_user_name);
		if (!StringUtils.isEmpty(account.getName())) {
			summaryTextView.setText(account.getName());
		} else if (!StringUtils.isEmpty(account.getNick())) {
			summaryTextView.setText(account.getNick());
		} else if (!StringUtils.isEmpty(account.getPhone())) {
			summaryTextView.setText(account.getPhone());
		} else {
			summaryTextView.setText("未填写");
		}

	}

}
