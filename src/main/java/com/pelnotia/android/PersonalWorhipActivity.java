/*
 * Builds the order screen for a prayer session at one temple and Buddha. onCreate stops at once
 * unless the stored profile has a positive user id. Otherwise it wires the title bar, labels and
 * inputs, prefills name, phone, province and city from the profile, and starts LoadDetailTask on
 * the thread pool. setupSchedules turns whatever priestList and scheduleList hold into a choice
 * dialog and a date picker, and sets the two selection indexes that refreshPriestText and
 * refreshScheduleText read. The address fields share listeners whose picker result comes back
 * through onActivityResult, and the mode toggle logs an event and slides the switch between the
 * for-oneself and other states.
 */
package com.pelnotia.android;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.util.Pair;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnotia.android.account.AccountManager;
import com.pelnotia.android.account.UserProfile;
import com.pelnotia.android.utils.StringUtils;
import com.pelnotia.android.views.datepicker.date.DatePicker;
import com.pelnotia.android.views.datepicker.date.DateSelectListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes typeface, zhuGeTrack and the onClick it chains to from BaseFragmentActivity.
 */
public class PersonalWorhipActivity extends BaseFragmentActivity {

	/**
	 * Price label that refreshPriestText fills from the selected PriceItem.
	 */
	private TextView amountText;
	private AccountManager accountManager;

	/**
	 * Read from the templeID extra in onCreate; 0 when the extra is absent.
	 */
	long templeId;
	long buddhaId;
	String templeName;
	String buddhaName;
	private TextView titleText;

	private View submitButton;

	private View scheduleButton;

	EditText nameEdit;
	EditText cityEdit;
	EditText provinceEdit;
	EditText phoneEdit;

	String userName;
	String provinceName;
	String cityName;
	String titleValue = null;
	String noteValue = null;
	String phoneValue = null;
	CheckBox anonymousBox;

	/**
	 * True while ordering for oneself. It decides which member pair onActivityResult fills and
	 * which way the switch slides.
	 */
	boolean forSelf = true;
	String lastSelection;
	String pendingProvince;
	String pendingTitle;
	String switchProvince = null;
	String switchCity = null;
	String pendingCity;

	DatePicker datePicker;
	AlertDialog itemDialog;

	/**
	 * Each entry is a Pair whose first is a yyyy-MM-dd date string and whose second is a JSON
	 * string with an integer count, as setupSchedules reads them.
	 */
	List scheduleList = new ArrayList();
	/**
	 * Holds PriceItem entries; their title and price feed both the dialog rows and the price
	 * labels.
	 */
	List priestList = new ArrayList();

	EditText wishEdit;
	TextView dateText;
	private View toggleView;
	TextView selfLabel;
	TextView relativeLabel;
	TextView contentView;
	private TextView priestText;

	UserProfile account;
	
	/**
	 * One touch listener is shared by the province and city fields.
	 */
	View.OnTouchListener touchListener = new PersonalWorhipFocusListener(this);

	/**
	 * Shared click listener for both address fields, which carry tag 5, the request code
	 * onActivityResult accepts.
	 */
	View.OnClickListener clickListener = new OpenAddressClickListener(this);
	String pendingName = null;

	/**
	 * Every later step assumes a signed-in account, because the screen is closed before any view
	 * is wired when the user id is not positive.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qifu);
		accountManager = new AccountManager(this);
		account = accountManager.loadProfile();
		if (account.getUserId() <= 0) {
			finish();
			return;
		}
		
		findViewById(R.id.title_bar_back).setOnClickListener(
				new PersonalWorhipCloseListener(this));

		TextView titleView = (TextView) findViewById(R.id.title_bar_tv);
		titleView.setTypeface(typeface);
		titleView.setText(R.string.button_submit);

		initViews();

		TextView helpView = (TextView) findViewById(R.id.title_dir_tv);
		helpView.setVisibility(View.VISIBLE);
		helpView.setTypeface(typeface);
		helpView.setText(R.string.btn_help);
		helpView.setOnClickListener(this.helpListener);

		// Missing extras give 0 for the ids and null for the names.
		templeId = getIntent().getLongExtra("templeID", 0);
		templeName = getIntent().getStringExtra("templeName");
		buddhaId = getIntent().getLongExtra("buddhaID", 0);
		buddhaName = getIntent().getStringExtra("buddhaName");

		((TextView) findViewById(R.id.title_buddha_tv)).setText(buddhaName);
		((TextView) findViewById(R.id.title_temple_tv)).setText(templeName);

		validateProfile();

		submitButton = findViewById(R.id.group_bottom_pay_tv);
		submitButton.setOnClickListener(submitListener);

		scheduleButton = findViewById(R.id.group_bottom_enroll_btn);
		scheduleButton.setOnClickListener(chooseTimeListener);

		phoneEdit = (EditText) findViewById(R.id.group_bottom_phone_et);

		// Must run after phoneEdit is found, because initInputs attaches a watcher to it, and
		// before fillAccountFields, which writes into the fields it looks up.
		initInputs();
		fillAccountFields();

		// Uses the shared thread pool instead of the default serial executor, so the load does not
		// queue behind other AsyncTasks.
		new LoadDetailTask(this)
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);

	}

	/**
	 * Every member is overwritten from the profile even when the value is empty, while an empty
	 * value leaves the matching field's text untouched.
	 */
	private void fillAccountFields() {
		// 姓名
		userName = account.getName();
		if (!StringUtils.isEmpty(userName)) {
			nameEdit.setText(userName);
			// Puts the cursor after the prefilled name.
			nameEdit.setSelection(userName.length());
		}
		// 电话
		phoneValue = account.getPhone();
		if (!StringUtils.isEmpty(phoneValue)) {
			phoneEdit.setText(phoneValue);
		}
		// 省份
		provinceName = account.getProvince();
		cityName = account.getCity();
		if (!StringUtils.isEmpty(provinceName)) {
			provinceEdit.setText(provinceName);
		}
		if (!StringUtils.isEmpty(cityName)) {
			cityEdit.setText(cityName);
		}

	}

	/**
	 * Looks up the name, province and city fields and the mode switch views, and attaches their
	 * listeners.
	 */
	private void initInputs() {
		((TextView) findViewById(R.id.type_title_tv)).setTypeface(typeface);
		titleText = (TextView) findViewById(R.id.type_title_tv);
		titleText.setText(R.string.title_select_type);

		selfLabel = (TextView) findViewById(R.id.segment_month_tv);
		relativeLabel = (TextView) findViewById(R.id.segment_day_tv);

		contentView = (TextView) findViewById(R.id.switch_textview);

		toggleView = findViewById(R.id.group_bottom_qifu_content);
		toggleView.setOnClickListener(this);

		((TextView) findViewById(R.id.qifu_user_name_tv)).setTypeface(typeface);

		amountText = (TextView) findViewById(R.id.group_bottom_price_tv);
		amountText.setTypeface(typeface);

		nameEdit = (EditText) findViewById(R.id.group_user_name_tv);
		provinceEdit = (EditText) findViewById(R.id.group_user_province_tv);
		cityEdit = (EditText) findViewById(R.id.group_user_city_tv);

		// Province and city can't take focus or typed text, so their content is set by code, from
		// the profile or the picker result.
		provinceEdit.setFocusable(false);
		provinceEdit.setFocusableInTouchMode(false);
		cityEdit.setFocusable(false);
		cityEdit.setFocusableInTouchMode(false);
		
		cityEdit.setOnTouchListener(touchListener);
		cityEdit.setInputType(InputType.TYPE_NULL);

		// Tag 5 equals the request code that onActivityResult handles.
		provinceEdit.setTag(5);
		cityEdit.setTag(5);
		

		provinceEdit.setOnTouchListener(touchListener);
		provinceEdit.setInputType(InputType.TYPE_NULL);

		provinceEdit.setOnClickListener(clickListener);
		cityEdit.setOnClickListener(clickListener);

		nameEdit.setTypeface(typeface);
		provinceEdit.setTypeface(typeface);
		cityEdit.setTypeface(typeface);
		nameEdit.addTextChangedListener(new NameTextWatcher(this));
		phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));

	}

	private void validateProfile() {
		if (StringUtils.isEmpty(account.getName())
				&& StringUtils.isEmpty(account.getNick())
				&& StringUtils.isEmpty(account.getPhone())) {
		}

	}

	/**
	 * Applies the shared typeface to the labels and wires the priest selector, the wish length
	 * watcher and the agreement and privacy links.
	 */
	private void initViews() {
		((TextView) findViewById(R.id.group_user_label_tv)).setTypeface(typeface);
		((TextView) findViewById(R.id.qifu_price_tv)).setTypeface(typeface);
		((TextView) findViewById(R.id.title_buddha_tv)).setTypeface(typeface);
		((TextView) findViewById(R.id.title_temple_tv)).setTypeface(typeface);
		((TextView) findViewById(R.id.group_bottom_priest_tv))
				.setTypeface(typeface);
		((TextView) findViewById(R.id.group_schedule_label_tv))
				.setTypeface(typeface);
		((TextView) findViewById(R.id.group_bottom_pay_label_tv))
				.setTypeface(typeface);
		((TextView) findViewById(R.id.group_bottom_privacy_tv))
				.setTypeface(typeface);

		dateText = (TextView) findViewById(R.id.group_choose_schedule_tv);
		dateText.setTypeface(typeface);

		priestText = (TextView) findViewById(R.id.tv_selected_priest);
		priestText.setTypeface(typeface);
		priestText.setOnClickListener(new PersonalWorhipDialogListener(this));

		wishEdit = (EditText) findViewById(R.id.group_edittext_wish);
		wishEdit.setTypeface(typeface);

		wishEdit.addTextChangedListener(new LengthLimitTextWatcher(this));

		anonymousBox = (CheckBox) findViewById(R.id.group_anonymous_checkbox);
		anonymousBox.setTypeface(typeface);
		// The anonymous option starts out ticked.
		anonymousBox.setChecked(true);

		((TextView) findViewById(R.id.group_bottom_protocal_prefix_tv))
				.setTypeface(typeface);
		findViewById(R.id.group_bottom_protocal_prefix_tv).setOnClickListener(
				new OpenUserAgreementListener(this));
		findViewById(R.id.group_bottom_privacy_tv).setOnClickListener(
				new OpenPrivacyPolicyListener(this));

		if (!accountManager.isLoggedIn()) {
		}
	}

	View.OnClickListener helpListener = new HelpClickListener(this);

	DateSelectListener dateSelectListener = new DatePickedListener(this);

	View.OnClickListener submitListener = new SubmitClickListener(this);
	View.OnClickListener chooseTimeListener = new ChooseTimeClickListener(this);

	/**
	 * -1 means no date is chosen; otherwise it is an index into scheduleList.
	 */
	int scheduleIndex = -1;

	/**
	 * -1 means no priest is chosen; otherwise it is an index into priestList.
	 */
	int priestIndex = -1;

	/**
	 * Handles only request code 5 with RESULT_OK; every other result does nothing beyond the super
	 * call.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result is read as "province,city". With no comma, address[1] throws, and a null intent
		// makes data fail here as well.
		if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
			String[] address = data.getStringExtra("data").split(",");
			// The picked pair is stored in switch* while ordering for oneself and in pending*
			// otherwise. ShangXiangActivity does the reverse.
			if (forSelf) {
				this.switchProvince = address[0];
				this.switchCity = address[1];
			} else {
				this.pendingProvince = address[0];
				this.pendingCity = address[1];
			}

			// In either mode the shared members and the visible fields take the new pair, so a
			// result of X,Y shows X as province and Y as city.
			provinceName = address[0];
			cityName = address[1];
			provinceEdit.setText(provinceName);
			cityEdit.setText(cityName);

			return;
		}
	}

	/**
	 * Reads the entry at priestIndex for both labels. With no selection only the priest text
	 * changes, to a fixed no-information string, and amountText keeps its old value.
	 */
	final void refreshPriestText() {
		if (priestIndex != -1) {
			this.priestText
					.setText(((PriceItem) this.priestList.get(priestIndex)).title
							+ " "
							+ StringUtils.formatPrice(((PriceItem) this.priestList
									.get(priestIndex)).price)
							+ getString(R.string.unit));
			amountText.setText(getString(R.string.money_before)
					+ StringUtils.formatPrice(((PriceItem) priestList.get(priestIndex)).price));
		} else {
			this.priestText.setText("暂无信息");
		}
	}

	/**
	 * Turns the selected date key into Chinese form by replacing the first dash with 年 and the
	 * second with 月 and then appending 日, so yyyy-MM-dd becomes yyyy年MM月dd日.
	 */
	final void refreshScheduleText() {
		if (scheduleIndex != -1) {
			String title = ((String) ((Pair) this.scheduleList
					.get(scheduleIndex)).first).replaceFirst("-", "年")
					.replaceFirst("-", "月");
			title += "日";
			dateText.setText(title);
		} else {
			dateText.setText("暂无排期");
		}

	}

	/**
	 * Points each index at the first entry, or at -1 for an empty list. It builds the dialog and
	 * the picker only while they are still null, then refreshes both labels.
	 */
	final void setupSchedules() {
		if (priestList.size() > 0) {
			priestIndex = 0;
		} else {
			priestIndex = -1;
		}

		if (scheduleList.size() > 0) {
			scheduleIndex = 0;
		} else {
			scheduleIndex = -1;
		}

		// Dialog rows use the same title, price and unit format as refreshPriestText.
		String[] items = new String[priestList.size()];
		for (int i = 0; i < priestList.size(); i++) {
			items[i] = ((PriceItem) priestList.get(i)).title + " "
					+ StringUtils.formatPrice(((PriceItem) priestList.get(i)).price)
					+ getString(R.string.unit);

		}
		// Built only once, so later calls keep the first set of rows even if priestList has
		// changed.
		if (itemDialog == null) {
			itemDialog = new AlertDialog.Builder(this).setItems(items,
					new SelectDialogClickListener(this)).create();
		}

		// This pattern must match the date strings stored in scheduleList.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// Without dates no picker is built; the date button then tells there is no schedule.
		if (datePicker == null && scheduleList.size() > 0) {
			Calendar[] calendars = new Calendar[this.scheduleList.size()];
			Map qifuDateMap = new HashMap();

			// first date that still has a free slot
			int firstFree = -1;
			// A date that fails to parse leaves calendars[i] at the current time, which then also
			// becomes its map key. Bad JSON only skips the count check for that day.
			for (int i = 0; i < this.scheduleList.size(); i++) {
				calendars[i] = Calendar.getInstance();
				try {
					calendars[i].setTime(sdf.parse((String) ((Pair) this.scheduleList
							.get(i)).first));

					JSONObject dayInfo = new JSONObject(
							(String) ((Pair) this.scheduleList.get(i)).second);
					if ((firstFree == -1) && (dayInfo.getInt("count") > 0)) {
						firstFree = i;
					}
				} catch (ParseException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The key is the parsed date re-formatted as yyyy-MM-dd, and the value is that
				// day's raw JSON string.
				qifuDateMap.put(sdf.format(calendars[i].getTime()),
						((Pair) this.scheduleList.get(i)).second);

			}

			// The selection moves to the first day with room, so counts 0, 0, 2 give index 2.
			// All-zero counts leave -1, and the picker then opens on the first date.
			scheduleIndex = firstFree;
			if (scheduleIndex == -1) {
				// Calendar fields 1, 2 and 5 are YEAR, MONTH (0-based) and DAY_OF_MONTH.
				datePicker = DatePicker.newInstance(this.dateSelectListener,
						calendars[0].get(Calendar.YEAR), calendars[0].get(Calendar.MONTH),
						calendars[0].get(Calendar.DAY_OF_MONTH));
			} else {
				datePicker = DatePicker.newInstance(this.dateSelectListener,
						calendars[scheduleIndex].get(Calendar.YEAR),
						calendars[scheduleIndex].get(Calendar.MONTH),
						calendars[scheduleIndex].get(Calendar.DAY_OF_MONTH));
			}

			// The first and last entries bound the calendar, and only the listed days can be
			// picked.
			datePicker.setMaxDate(calendars[(calendars.length - 1)]);
			datePicker.setMinDate(calendars[0]);
			datePicker.setSelectableDays(calendars);
			datePicker.setDateInfo(qifuDateMap);
			datePicker.setVibrate(false);
			datePicker.setAutoDismiss(true);
		}

		refreshPriestText();
		refreshScheduleText();
	}

	/**
	 * While true, taps on the mode switch start no new slide.
	 */
	boolean animating = false;

	/**
	 * Only the mode switch is handled here; every other id goes just to the base class.
	 */
	@Override
	public void onClick(View v) {

		super.onClick(v);
		switch (v.getId()) {
		case R.id.group_bottom_qifu_content:

			if (!animating) {
				{

					final float startX;
					final float endX;

					// The slide goes from 0 to the text width when leaving the for-oneself mode, and back
					// the other way otherwise.
					if (forSelf) {
						startX = 0;
						endX = this.contentView.getWidth();
					} else {
						startX = this.contentView.getWidth();
						endX = 0;
					}

					// The event carries the Buddha id, the action name and the slide's start
					// offset.
					JSONObject json = new JSONObject();
					try {
						json.put("id", buddhaId);
						json.put("action", "switch");
						json.put("from", startX);
					} catch (Exception e) {
						e.printStackTrace();
					}
					this.zhuGeTrack("qifu", json);

					// A 200 ms linear slide between the two offsets. Each frame goes to
					// TranslationUpdateListener and the start and end events go to
					// EditModeAnimatorListener.
					ValueAnimator qifuMode = ValueAnimator.ofFloat(startX,
							endX);
					qifuMode.setDuration(200L);
					qifuMode.setInterpolator(new LinearInterpolator());
					qifuMode.addUpdateListener(new TranslationUpdateListener(
							this));
					qifuMode.addListener(new EditModeAnimatorListener(this));
					qifuMode.start();

					break;
				}

			}

		}
	}

}
