/*
 * Lets the user view and edit a stored profile. onCreate binds the form, loadProfile fills it from
 * the profile AccountManager returns, and syncProfile then refreshes it in the background when the
 * stored user ID is positive. Region fields open pickers and the avatar starts a photo flow; both
 * come back through onActivityResult under request codes 2 camera shot, 3 gallery pick, 4 crop, 5
 * and 6 region pairs, and 7 bound phone. Camera and gallery images go to CropActivity, and
 * AvatarUploadTask uploads the cropped file. Form state lives in package-visible fields shared
 * with the listener objects that receive this activity.
 */
package com.pelnotia.android.account;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelnotia.android.BaseActivity;
import com.pelnotia.android.R;
import com.pelnotia.android.calendar.LunarCalendar;
import com.pelnotia.android.image.CropActivity;
import com.pelnotia.android.utils.StringUtils;
import com.pelnotia.android.utils.UriUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Profile editor.
 */
public class ProfileActivity extends BaseActivity {

    boolean lunarFlag;
    String province, city;
    String name, nick;
    EditText contactEdit, birthdayEdit;
    String birthTime;
    private ImageView avatarView;
    UserProfile userInfo;
    private TextView phoneView;
    private TextView bindPhoneView;
    private boolean showAddress;
    int gender;
    String photoPath, addrFrom;
    String formattedBirthday;
    int pendingGender = 0;

    String contact, phone, addrPhone;
    String addrProvince, addrCity, addrDetail;

    EditText nickEdit, nameEdit, addrFromEdit, provinceEdit,
            cityEdit, addrPhoneEdit, addrProvinceEdit,
            addrCityEdit, addrDetailEdit;

    /**
     * Built once when the activity object is created, from the external storage root plus a prayer
     * subfolder.
     */
    String photoDir = Environment.getExternalStorageDirectory().getPath() + "/prayer/";
    /**
     * Each listener is a single instance shared by every view it is set on, created with this
     * activity so it can reach the form fields.
     */
    View.OnTouchListener pickerTouchListener = new FocusOnTouchListener(this);
    View.OnClickListener pickerClickListener = new AddressPickClickListener(this);

    View.OnClickListener genderClickListener = new GenderClickListener(this);

    View.OnClickListener avatarClickListener = new AvatarPickClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // When showAddress is false, the real-name, avatar and nick rows are hidden; the extra
        // defaults to false when absent.
        showAddress = getIntent().getBooleanExtra("showAddress", false);
        if (!showAddress) {
            findViewById(R.id.label_real_name).setVisibility(View.GONE);
            findViewById(R.id.layout_avatar).setVisibility(View.GONE);
            findViewById(R.id.edittext_real_name).setVisibility(View.GONE);
            findViewById(R.id.line_nick).setVisibility(View.GONE);
            findViewById(R.id.label_nick).setVisibility(View.GONE);
        } else {
            findViewById(R.id.label_real_name).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.left_btn).setOnClickListener(new ProfileBackListener(this));
        findViewById(R.id.label_gender_male).setOnClickListener(genderClickListener);
        findViewById(R.id.label_gender_female).setOnClickListener(genderClickListener);
        // Sets the default result to canceled, so the caller sees RESULT_CANCELED unless later
        // code sets another result.
        setResult(RESULT_CANCELED);
        bindPhoneView = (TextView) findViewById(R.id.bind_phone);
        phoneView = (TextView) findViewById(R.id.label_phone);
        phoneView.setTypeface(mTypeface);
        bindPhoneView.setTypeface(mTypeface);
        // TYPE_NULL keeps the soft keyboard from opening for these display-only labels.
        phoneView.setInputType(InputType.TYPE_NULL);
        bindPhoneView.setInputType(InputType.TYPE_NULL);
        avatarView = (ImageView) findViewById(R.id.photo);
        findViewById(R.id.layout_avatar).setOnClickListener(avatarClickListener);
        TextView titleView = (TextView) findViewById(R.id.title_view);
        titleView.setText(R.string.title_activity_profile);
        titleView.setTypeface(mTypeface);
        ((TextView) findViewById(R.id.label_avatar)).setTypeface(mTypeface);
        ((TextView) findViewById(R.id.label_name)).setTypeface(mTypeface);
        ((TextView) findViewById(R.id.label_gender)).setTypeface(mTypeface);
        ((TextView) findViewById(R.id.label_birth)).setTypeface(mTypeface);
        // The pairing of each field with the view ID shown decides which profile value that widget
        // shows and edits, so loadProfile and the pickers depend on it.
        nickEdit = (EditText) findViewById(R.id.edittext_real_name);
        nameEdit = (EditText) findViewById(R.id.edittext_gender);
        provinceEdit = (EditText) findViewById(R.id.edittext_birth_solar);
        cityEdit = (EditText) findViewById(R.id.edittext_birth_lunar);
        birthdayEdit = (EditText) findViewById(R.id.edittext_name);
        addrFromEdit = (EditText) findViewById(R.id.edittext_dharma_name);
        birthdayEdit.setTypeface(mTypeface);
        nickEdit.setTypeface(mTypeface);
        nameEdit.setTypeface(mTypeface);
        provinceEdit.setTypeface(mTypeface);
        cityEdit.setTypeface(mTypeface);
        addrFromEdit.setTypeface(mTypeface);
        birthdayEdit.setOnTouchListener(new ProfileFocusTouchListener(this));
        // The birthday field can't be typed in or focused; it changes only through
        // BirthdayClickListener.
        birthdayEdit.setInputType(InputType.TYPE_NULL);
        birthdayEdit.setFocusable(false);
        birthdayEdit.setFocusableInTouchMode(false);
        birthdayEdit.setOnClickListener(new BirthdayClickListener(this));

        TextView saveBtn = (TextView) findViewById(R.id.right_btn);
        saveBtn.setText(R.string.submit);
        saveBtn.setVisibility(View.VISIBLE);
        saveBtn.setTypeface(mTypeface);
        saveBtn.setOnClickListener(new SaveProfileClickListener(this));

        contactEdit = (EditText) findViewById(R.id.edittext_nickname);
        contactEdit.setTypeface(mTypeface);
        addrPhoneEdit = (EditText) findViewById(R.id.edittext_address);
        addrPhoneEdit.setTypeface(mTypeface);
        addrProvinceEdit = (EditText) findViewById(R.id.edittext_phone);
        addrProvinceEdit.setTypeface(mTypeface);
        // These address region fields aren't focusable; their values return from the picker under
        // request code 6.
        addrProvinceEdit.setFocusable(false);
        addrProvinceEdit.setFocusableInTouchMode(false);
        addrCityEdit = (EditText) findViewById(R.id.edittext_email);
        addrCityEdit.setFocusable(false);
        addrCityEdit.setFocusableInTouchMode(false);
        addrCityEdit.setTypeface(mTypeface);
        addrDetailEdit = (EditText) findViewById(R.id.edittext_work);
        addrDetailEdit.setTypeface(mTypeface);
        addrDetailEdit.addTextChangedListener(new AddrDetailTextWatcher(this));

        ((TextView) findViewById(R.id.label_address_code)).setTypeface(mTypeface);

        // The order matters: loadProfile needs every edit field above already assigned,
        // setupPickers then wires the region fields, and syncProfile runs last so stored data
        // shows before any refresh.
        loadProfile();
        setupPickers();
        syncProfile();
    }

    /**
     * Starts UserInfoLoadTask only for a stored user ID above zero, on the thread pool executor,
     * so it runs in parallel with other AsyncTasks instead of on the serial default.
     */
    private void syncProfile() {
        AccountManager manager = new AccountManager(this);
        UserProfile profile = manager.loadProfile();
        if (profile.getUserId() > 0L) {
            new UserInfoLoadTask(this, profile).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Copies the stored profile into fields and widgets. An empty value leaves its widget
     * untouched, so any text already there stays.
     */
    final void loadProfile() {
        AccountManager manager = new AccountManager(this);
        userInfo = manager.loadProfile();
        province = userInfo.getProvince();
        city = userInfo.getCity();
        addrProvince = userInfo.getAddrProvince();
        addrCity = userInfo.getAddrCity();
        addrDetail = userInfo.getAddrDetail();
        if (!StringUtils.isEmpty(userInfo.getContact()))
            contactEdit.setText(userInfo.getContact());
        if (!StringUtils.isEmpty(userInfo.getName()))
            nameEdit.setText(userInfo.getName());
        if (!StringUtils.isEmpty(userInfo.getNick())) {
            nickEdit.setText(userInfo.getNick());
            nickEdit.setSelection(userInfo.getNick().length());
        }
        if (!StringUtils.isEmpty(userInfo.getProvince()))
            provinceEdit.setText(userInfo.getProvince());
        if (!StringUtils.isEmpty(userInfo.getCity()))
            cityEdit.setText(userInfo.getCity());
        if (!StringUtils.isEmpty(userInfo.getAddrPhone()))
            addrPhoneEdit.setText(userInfo.getAddrPhone());
        if (!StringUtils.isEmpty(userInfo.getAddrProvince()))
            addrProvinceEdit.setText(userInfo.getAddrProvince());
        if (!StringUtils.isEmpty(userInfo.getAddrCity()))
            addrCityEdit.setText(userInfo.getAddrCity());
        if (!StringUtils.isEmpty(userInfo.getAddrFrom()))
            addrFromEdit.setText(userInfo.getAddrFrom());
        if (!StringUtils.isEmpty(userInfo.getAddrDetail()))
            addrDetailEdit.setText(userInfo.getAddrDetail());


        // The birthday is stored as year年month月day日. Example: "1990年05月12日" parses to that date
        // and sets formattedBirthday to "1990-05-12". On ParseException the calendar keeps the
        // current time, so today's date is formatted instead.
        if (!StringUtils.isEmpty(userInfo.getBirthday())) {
            Calendar calendar = Calendar.getInstance();
            try {
                calendar.setTime(new SimpleDateFormat("yyyy年MM月dd日").parse(userInfo.getBirthday()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // A lunar birthday is shown through LunarCalendar's format of the same calendar; a
            // solar one shows the stored text unchanged.
            if (userInfo.isLunar()) {
                LunarCalendar lunar = new LunarCalendar(calendar);
                birthdayEdit.setText(lunar.format());
            } else {
                birthdayEdit.setText(userInfo.getBirthday());
            }
            formattedBirthday = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
            lunarFlag = userInfo.isLunar();
            birthTime = userInfo.getBirthtime();
            // The birth time is appended after a space unless it equals the "未知" marker; it must
            // be non-null whenever a birthday is set.
            if (!birthTime.equals("未知")) {
                birthdayEdit.append(" " + birthTime);
            }
        }

        // performClick runs the same gender listener a tap would. 2 selects female, 1 selects
        // male, and any other value leaves both unselected.
        if (userInfo.getGender() == 2) {
            findViewById(R.id.label_gender_female).performClick();
        } else if (userInfo.getGender() == 1) {
            findViewById(R.id.label_gender_male).performClick();
        }
        updatePhoneLabel();

        loadAvatar();
    }

    /**
     * With no phone, the label shows the unbound text and a bind link appears, with its listener
     * attached anew on each call. With a phone, the number is shown and the link hidden.
     */
    private void updatePhoneLabel() {
        if (StringUtils.isEmpty(userInfo.getPhone())) {
            phoneView.setText("手机号：未绑定");
            bindPhoneView.setVisibility(View.VISIBLE);
            bindPhoneView.setOnClickListener(new BindPhoneClickListener(this));
        } else {
            phoneView.setText("手机号：" + userInfo.getPhone());
            bindPhoneView.setVisibility(View.GONE);
        }
    }

    /**
     * The region fields get TYPE_NULL and the shared touch and click listeners, so a tap opens a
     * picker instead of the keyboard.
     */
    private void setupPickers() {
        provinceEdit.setOnTouchListener(pickerTouchListener);
        provinceEdit.setInputType(InputType.TYPE_NULL);
        cityEdit.setOnTouchListener(pickerTouchListener);
        cityEdit.setInputType(InputType.TYPE_NULL);
        addrProvinceEdit.setOnTouchListener(pickerTouchListener);
        addrProvinceEdit.setInputType(InputType.TYPE_NULL);
        addrCityEdit.setOnTouchListener(pickerTouchListener);
        addrCityEdit.setInputType(InputType.TYPE_NULL);
        // The tag holds the request code the picker result returns under: 5 for the province pair,
        // 6 for the place pair.
        provinceEdit.setTag(5);
        cityEdit.setTag(5);
        addrProvinceEdit.setTag(6);
        addrCityEdit.setTag(6);
        provinceEdit.setOnClickListener(pickerClickListener);
        cityEdit.setOnClickListener(pickerClickListener);
        addrProvinceEdit.setOnClickListener(pickerClickListener);
        addrCityEdit.setOnClickListener(pickerClickListener);

    }

    /**
     * Only RESULT_OK is handled; a canceled picker, camera or crop leaves all state unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2:
                    // A null photoPath yields a null URL and the failure toast. Otherwise the file
                    // URL goes to CropActivity, whose result returns under code 4.
                    String takePhotoUrl = photoPath == null ? null : "file://" + photoPath;
                    if (StringUtils.isEmpty(takePhotoUrl)) {
                        Toast.makeText(this, R.string.add_photo_failed, Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("path", takePhotoUrl);
                        intent.setClass(this, CropActivity.class);
                        startActivityForResult(intent, 4);
                    }
                    break;
                case 3:
                    String pickPhotoUrl = null;
                    // Only file and content URIs give a path; any other scheme, or a content URI
                    // without a file path, leaves the value null and shows the failure toast.
                    if (data.getData().getScheme().equals("file")) {
                        pickPhotoUrl = "file://" + data.getData().getPath();
                    } else if (data.getData().getScheme().equals("content")
                            && UriUtils.getPath(this, data.getData()) != null) {
                        pickPhotoUrl = "file://" + UriUtils.getPath(this, data.getData());
                    }
                    if (StringUtils.isEmpty(pickPhotoUrl)) {
                        Toast.makeText(this, R.string.add_photo_failed, Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("path", pickPhotoUrl);
                        intent.setClass(this, CropActivity.class);
                        startActivityForResult(intent, 4);
                    }
                    break;
                case 4:
                    // The cropped file's path comes back in the path extra and is uploaded on the
                    // thread pool.
                    String croppedPath = data.getStringExtra("path");
                    new AvatarUploadTask(this).executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR, croppedPath);
                    break;
                case 5:
                    // The picker returns "province,city" in one string. Example: "Sichuan,Chengdu"
                    // sets province to Sichuan and city to Chengdu. A value with no comma throws
                    // ArrayIndexOutOfBoundsException at results[1].
                    String[] results = data.getStringExtra("data").split(",");
                    province = results[0];
                    city = results[1];
                    provinceEdit.setText(province);
                    cityEdit.setText(city);
                    break;
                case 6:
                    // Uses the same comma-separated format as code 5, but writes to the address
                    // pair.
                    String[] address = data.getStringExtra("data").split(",");
                    addrProvince = address[0];
                    addrCity = address[1];
                    addrProvinceEdit.setText(addrProvince);
                    addrCityEdit.setText(addrCity);
                    break;
                case 7:
                    // The new phone is saved to prefs before the label refresh, so the label and
                    // storage agree.
                    String newPhone = data.getStringExtra("phone");
                    userInfo.setPhone(newPhone);
                    userInfo.saveToPrefs(this);
                    updatePhoneLabel();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * An empty header URL shows the default avatar directly. Otherwise the default shows while
     * loading, and AvatarLoadListener displays the result, cached in memory and on disk.
     */
    final void loadAvatar() {
        String avatarUrl = userInfo.getHeader();
        if (!StringUtils.isEmpty(avatarUrl)) {
            DisplayImageOptions imageOptions = new Builder()
                    .showImageOnLoading(R.drawable.default_avatar)
                    .cacheInMemory(true).cacheOnDisk(true).displayer(new AvatarLoadListener(this)).build();
            ImageLoader.getInstance().displayImage(avatarUrl, avatarView, imageOptions);
        } else {
            avatarView.setImageResource(R.drawable.default_avatar);
        }
    }
}
