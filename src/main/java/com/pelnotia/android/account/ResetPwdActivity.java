/*
 * Password reset screen whose helpers share state through package-visible fields. SendCodeListener
 * stores mobile and starts SendResetCodeTask, which drives the resend countdown through
 * countdownTimer and countdownSeconds. SubmitResetListener validates the inputs, stores code and
 * password, and starts ResetPwdTask, which posts them together with the stored mobile.
 */
package com.pelnotia.android.account;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Timer;

import com.pelnotia.android.BaseActivity;
import com.pelnotia.android.R;

public class ResetPwdActivity extends BaseActivity {

	EditText mobileEdit, codeEdit;
	EditText passwordEdit, confirmEdit;
	Button sendCodeButton;

	String mobile, code, password;
	Timer countdownTimer;
	/**
	 * Seconds left before another code can be sent; SendResetCodeTask resets it to 60 and
	 * CountdownTask counts it down.
	 */
	int countdownSeconds = 60;

	private OnClickListener sendCodeListener = new SendCodeListener(this);
	OnClickListener submitListener = new SubmitResetListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reg_set_pwd);
		findViewById(R.id.iv_icon_return).setOnClickListener(
				new ResetPwdBackListener(this));
		// Must run after setContentView, since every view it binds comes from that layout.
		initViews();
	}

	private void initViews() {
		TextView titleView = (TextView) findViewById(R.id.header_text);
		titleView.setTypeface(mTypeface);
		titleView.setText(getString(R.string.reset_password));
		sendCodeButton = (Button) findViewById(R.id.send_code_btn);
		sendCodeButton.setTypeface(mTypeface);
		sendCodeButton.setText(R.string.send_verify_code);
		sendCodeButton.setOnClickListener(sendCodeListener);
		mobileEdit = (EditText) findViewById(R.id.mobile_edit);
		mobileEdit.setTypeface(mTypeface);
		passwordEdit = (EditText) findViewById(R.id.password_edit);
		passwordEdit.setTypeface(mTypeface);
		confirmEdit = (EditText) findViewById(R.id.confirm_edit);
		confirmEdit.setTypeface(mTypeface);
		codeEdit = (EditText) findViewById(R.id.code_edit);
		codeEdit.setTypeface(mTypeface);
		TextView submitView = (TextView) findViewById(R.id.tv_accomplish);
		submitView.setTypeface(mTypeface);
		submitView.setText(R.string.accomplish);
		submitView.setOnClickListener(submitListener);
		submitView.setVisibility(View.VISIBLE);
	}

}
