/*
 * Shows a title-less login prompt that touching outside or pressing back does not close. On
 * creation it inflates the layout and binds the input field and both buttons. It then loads the
 * stored profile to pick up its phone number, and only after that creates the device info helper.
 * The OK and cancel clicks go to two separate listeners held in fields.
 */
package com.pelnotia.android;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.pelnotia.android.account.AccountManager;
import com.pelnotia.android.account.UserProfile;
import com.pelnotia.android.device.DeviceInfo;

public class AlertLogin extends PrayerActivity {
    String username;
    String password;
    String mobile;
    EditText inputField;
    private Button okButton;
    private Button cancelButton;
    private UserProfile loginSession;
    private AccountManager accountHelper;
    DeviceInfo deviceInfo;
    private View.OnClickListener okClickListener = new AlertLoginClickListener(this);
    private View.OnClickListener cancelClickListener = new ShowConfirmDialogListener(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because window features can no
        // longer be changed once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.alert_login);
        setFinishOnTouchOutside(false);
        this.initViews();
        this.deviceInfo = new DeviceInfo(this);
    }

    /**
     * Must run after setContentView; before that every findViewById here would return null.
     */
    private void initViews() {
        this.inputField = ((EditText) this.findViewById(R.id.input_field));
        this.okButton = ((Button) this.findViewById(R.id.submit));
        this.cancelButton = ((Button) this.findViewById(R.id.cancel));
        this.accountHelper = new AccountManager(this);
        this.loginSession = this.accountHelper.loadProfile();
        // The phone number is read once, at creation, from the profile loaded just above.
        this.mobile = this.loginSession.getPhone();
        this.cancelButton.setOnClickListener(this.cancelClickListener);
        this.okButton.setOnClickListener(this.okClickListener);
    }

    final void reset() {
    }

    void onLogout() {
        // Nothing of the alert's own outlives the logout.
    }
    
    @Override
    public void onBackPressed() {
        // 重写默认的back事件，设置alert类型的dialog不能被back事件关闭
    }
    
}
