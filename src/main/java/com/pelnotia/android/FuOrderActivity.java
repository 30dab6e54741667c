/*
 * Order form for an amulet, filled either for the user or for a relative. onCreate wires every
 * field, fills contact and shipping data from the stored profile, then runs OrderFlipListener's
 * end step once before any tap. The switch stores the shown form's name and place in the self or
 * other fields, then slides switchLabel with FuOrderTranslateListener while OrderFlipListener
 * handles the end. validateInput reports the first missing value. saveOrder copies the submitted
 * values into the profile and broadcasts the change. Place pickers answer through
 * onActivityResult.
 */
package com.pelnotia.android;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnotia.android.account.AccountManager;
import com.pelnotia.android.account.UserProfile;
import com.pelnotia.android.model.Blessing;
import com.pelnotia.android.utils.StringUtils;

/**
 * The order form of an amulet, for myself (forSelf) or for a relative. Each form keeps its
 * own values while the other is shown; the names of those fields come from the shared listeners.
 */
public class FuOrderActivity extends PrayerActivity {

    /**
     * The amulet from the "fu" extra; its partner type decides whether the partner fields are used
     * at all.
     */
    Blessing fuInfo;
    UserProfile account;
    boolean forSelf;
    /**
     * onClick ignores the switch while this is true.
     */
    boolean animating;

    View switchLabel;
    TextView selfLabel;
    TextView otherLabel;
    EditText nameInput;
    TextView birthdayInput;
    TextView partnerBirthdayInput;
    EditText partnerNameInput;
    TextView provinceInput;
    TextView cityInput;
    TextView addrProvinceInput;
    TextView addrCityInput;
    EditText contactNameInput;
    EditText contactPhoneInput;
    EditText addrDetailInput;
    EditText noteInput;
    /**
     * Watched by CountTextWatcher; validateInput rejects it when empty.
     */
    EditText quantityView;
    TextView totalPriceView;

    // what the requests send: name, gender, birthday, hour, province, city, contact, mobile,
    // shipping province and city, address, note, count and the partner's name, date and hour
    String name;
    /**
     * 0 counts as "not chosen" in validateInput.
     */
    int gender;
    String birthday;
    String birthtime;
    boolean lunar;
    String province;
    String city;
    String contact;
    String mobile;
    String addrProvince;
    String addrCity;
    String addrDetail;
    String note;
    /**
     * Starts at 1 and is written into the count field in onCreate.
     */
    int quantity = 1;
    String partnerName;
    String partnerBirthday;
    String partnerBirthtime;
    boolean partnerLunar;

    // kept per form (myself / relative): gender, shown date and hour, name, province and city
    int selfGender;
    int otherGender;
    String selfDate;
    String selfBirthtime;
    String otherDate;
    String otherBirthtime;
    String selfName;
    String otherName;
    String selfProvince;
    String selfCity;
    String otherProvince;
    String otherCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fu_order);
        fuInfo = getIntent().getParcelableExtra("fu");
        // The profile is loaded once; saveOrder later writes into this same object and saves it.
        account = new AccountManager(this).loadProfile();
        ((TextView) findViewById(R.id.txt_title)).setText(fuInfo.getTitle());
        findViewById(R.id.btn_title_close).setOnClickListener(new FinishClickListener(this));
        // The activity itself handles switch taps, in onClick.
        findViewById(R.id.fu_order_switch).setOnClickListener(this);
        switchLabel = findViewById(R.id.fu_order_switch_label);
        selfLabel = (TextView) findViewById(R.id.fu_order_self);
        otherLabel = (TextView) findViewById(R.id.fu_order_other);
        nameInput = (EditText) findViewById(R.id.fu_order_name);
        View.OnClickListener choice = new FuOrderChoiceClickListener(this);
        findViewById(R.id.order_image_label_start_choose_file).setOnClickListener(choice);
        findViewById(R.id.order_image_label_start_choose_train).setOnClickListener(choice);
        birthdayInput = (TextView) findViewById(R.id.fu_order_birthday);
        birthdayInput.setOnClickListener(new BirthdayClickListener(this));
        birthdayInput.setOnTouchListener(new FocusOnTouchListener(this));
        View.OnClickListener address = new FuOrderAddressClickListener(this);
        // Request code 1 tags the person's place fields and 2 the shipping ones; onActivityResult
        // tells the answers apart by the same codes.
        provinceInput = addressField(R.id.fu_order_province, 1, address);
        cityInput = addressField(R.id.fu_order_city, 1, address);
        addrProvinceInput = addressField(R.id.fu_order_addr_province, 2, address);
        addrCityInput = addressField(R.id.fu_order_addr_city, 2, address);
        contactNameInput = (EditText) findViewById(R.id.fu_order_contact);
        contactPhoneInput = (EditText) findViewById(R.id.fu_order_phone);
        addrDetailInput = (EditText) findViewById(R.id.fu_order_address);
        addrDetailInput.addTextChangedListener(new FuOrderAddressWatcher(this));
        noteInput = (EditText) findViewById(R.id.fu_order_note);
        noteInput.addTextChangedListener(new FuOrderNoteWatcher(this));
        quantityView = (EditText) findViewById(R.id.fu_order_count);
        totalPriceView = (TextView) findViewById(R.id.fu_order_total);
        quantityView.addTextChangedListener(new CountTextWatcher(this));
        // Set after the watcher is added, so the watcher also sees the first value.
        quantityView.setText(String.valueOf(quantity));
        // Partner fields are wired only for partner type 1; otherwise partnerNameInput stays null,
        // and validateInput skips the partner check.
        if (fuInfo.getPartnerType() == 1) {
            findViewById(R.id.fu_order_partner).setVisibility(View.VISIBLE);
            partnerNameInput = (EditText) findViewById(R.id.fu_order_partner_name);
            partnerBirthdayInput = (TextView) findViewById(R.id.fu_order_partner_birthday);
            partnerBirthdayInput.setOnClickListener(new PartnerBirthdayClickListener(this));
            partnerBirthdayInput.setOnTouchListener(new FuOrderFieldTouchListener(this));
        }
        findViewById(R.id.fu_order_protocol).setOnClickListener(new ProtocolClickListener(this));
        findViewById(R.id.fu_order_submit).setOnClickListener(new FuOrderSubmitClickListener(this));
        findViewById(R.id.fu_order_form).setOnTouchListener(new FuOrderViewTouchListener(this));

        contactNameInput.setText(account.getContact());
        contactPhoneInput.setText(account.getAddrPhone());
        addrDetailInput.setText(account.getAddrDetail());
        // Shipping province and city are kept in fields as well as shown, because validateInput
        // checks addrProvince rather than the view.
        addrProvince = account.getAddrProvince();
        addrCity = account.getAddrCity();
        addrProvinceInput.setText(addrProvince);
        addrCityInput.setText(addrCity);
        selfGender = account.getGender();
        selfBirthtime = account.getBirthtime();
        lunar = account.isLunar();
        // selfName is set to empty only when the profile has no name; otherwise it is still null
        // at this point.
        if (account.getName() == null) {
            selfName = "";
        }
        // The form opens "for myself", filled from the profile as a flip to it does.
        new OrderFlipListener(this).onAnimationEnd(null);
    }

    /**
     * Finds a place field, stores its request code as the tag and attaches the shared address
     * listener.
     */
    private TextView addressField(int id, int requestCode, View.OnClickListener listener) {
        TextView view = (TextView) findViewById(id);
        view.setTag(requestCode);
        view.setOnClickListener(listener);
        return view;
    }

    /**
     * The switch: keeps what the shown form holds, then slides the label over and flips.
     */
    @Override
    public void onClick(View view) {
        // Without this guard, a tap during the slide would store half-switched values and start a
        // second animator.
        if (animating) {
            return;
        }
        // The shown form's values are stored before the flip, so they can be put back when the
        // user switches back.
        if (forSelf) {
            selfName = nameInput.getText().toString();
            selfProvince = provinceInput.getText().toString();
            selfCity = cityInput.getText().toString();
        } else {
            otherName = nameInput.getText().toString();
            otherProvince = provinceInput.getText().toString();
            otherCity = cityInput.getText().toString();
        }
        // Leaving the self form slides the label from its current offset to its own width,
        // otherwise back to 0: a 200 px wide label at 0 moves to 200.
        ValueAnimator animator = ValueAnimator.ofFloat(switchLabel.getTranslationX(), forSelf ? switchLabel.getWidth() : 0);
        animator.addUpdateListener(new FuOrderTranslateListener(this));
        animator.addListener(new OrderFlipListener(this));
        animator.start();
    }

    /**
     * Checks run in form order and only the first failure is shown: an empty name together with no
     * gender reports only fu_need_name. Birthday and shipping province are checked through their
     * fields, not their views.
     */
    boolean validateInput() {
        int message = nameInput.length() == 0 ? R.string.fu_need_name
                : gender == 0 ? R.string.fu_need_gender
                : StringUtils.isEmpty(birthday) ? R.string.fu_need_birthday
                : provinceInput.length() == 0 ? R.string.fu_need_place
                : contactNameInput.length() == 0 ? R.string.fu_need_contact
                : !StringUtils.isValidPhone(contactPhoneInput.getText().toString()) ? R.string.fu_need_phone
                : StringUtils.isEmpty(addrProvince) || addrDetailInput.length() == 0 ? R.string.fu_need_address
                : quantityView.length() == 0 ? R.string.fu_need_count
                : partnerNameInput != null && (partnerNameInput.length() == 0 || StringUtils.isEmpty(partnerBirthday)) ? R.string.fu_need_partner
                : 0;
        if (message != 0) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
        return message == 0;
    }

    /**
     * After the server took "my" details: the same details become the stored profile.
     */
    void saveOrder() {
        account.setName(name);
        account.setGender(gender);
        // birthday must be non-null and dash-separated: the first dash becomes 年, every later dash
        // becomes 月, and 日 is added, so "a-b-c" becomes "a年b月c日".
        account.setBirthday(birthday.replaceFirst("-", "年").replace("-", "月") + "日");
        account.setBirthtime(birthtime);
        account.setLunar(lunar);
        account.setProvince(province);
        account.setCity(city);
        account.setContact(contact);
        account.setAddrPhone(mobile);
        account.setAddrProvince(addrProvince);
        account.setAddrCity(addrCity);
        account.setAddrDetail(addrDetail);
        // The profile is saved before the broadcast, so anything reacting to it reads the new
        // values.
        account.saveToPrefs(this);
        sendBroadcast(new Intent("com.pelnotia.android.profile_changed"));
    }

    // AddressWheelActivity answers "province,city"; request 1 is the person's place, 2 the shipping one.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // The answer must hold both parts around a comma; with no comma place has one element and
        // place[1] throws.
        String[] place = data.getStringExtra("data").split(",");
        // Request 1 only changes the shown person fields; any other code also updates addrProvince
        // and addrCity, which validateInput checks.
        if (requestCode == 1) {
            provinceInput.setText(place[0]);
            cityInput.setText(place[1]);
        } else {
            addrProvince = place[0];
            addrCity = place[1];
            addrProvinceInput.setText(addrProvince);
            addrCityInput.setText(addrCity);
        }
    }
}
