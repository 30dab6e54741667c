/*
 * Sign-in screen. onCreate wires the phone and password fields and the login, register,
 * password-reset and close controls to their listeners. validateInput reads both fields into phone
 * and password and toasts the first problem. A registration that returns OK fills in both fields
 * and presses the login button from code.
 */
package com.pelnotia.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.pelnotia.android.device.DeviceInfo;
import com.pelnotia.android.utils.StringUtils;

/**
 * Phone and password sign-in, with the links to registration and password reset.
 */
public class LoginActivity extends BaseActivity {
	String phone, password;
	EditText phoneEdit, passwordEdit;
	DeviceInfo deviceInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		deviceInfo = new DeviceInfo(this);
		phoneEdit = (EditText) findViewById(R.id.phone_edit);
		passwordEdit = (EditText) findViewById(R.id.password_edit);
		passwordEdit.setOnEditorActionListener(new EditorActionListener(this));
		findViewById(R.id.close).setOnClickListener(new LoginFinishListener(this));
		findViewById(R.id.login_button).setOnClickListener(new LoginClickListener(this));
		findViewById(R.id.reg_button).setOnClickListener(new RegClickListener(this));
		findViewById(R.id.forgot_password_text).setOnClickListener(new ResetPwdClickListener(this));
	}

	boolean validateInput() {
		// The phone is trimmed, but the password is kept exactly as typed, so its spaces count.
		phone = phoneEdit.getText().toString().trim();
		password = passwordEdit.getText().toString();
		int error = 0;
		// Checks stop at the first failure: an empty phone is reported before an invalid one, and
		// the password is checked only once the phone is valid.
		if (StringUtils.isEmpty(phone))
			error = R.string.enter_phone;
		else if (!StringUtils.isValidPhone(phone))
			error = R.string.phone_invalid;
		else if (StringUtils.isEmpty(password))
			error = R.string.enter_password;
		if (error != 0)
			Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
		return error == 0;
	}

	/**
	 * Hides the soft keyboard for the window that holds the given view.
	 */
	void closeInput(View v) {
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	// A registration returns its phone and password: fill them in and sign in.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 0 with RESULT_OK is handled; other results are ignored.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			phoneEdit.setText(data.getStringExtra("phone"));
			passwordEdit.setText(data.getStringExtra("password"));
			// performClick sends the login button through its listener just as a tap would.
			findViewById(R.id.login_button).performClick();
		}
	}
}
