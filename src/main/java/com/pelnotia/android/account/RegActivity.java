/*
 * Screen for entering a phone number, verification code and password. It serves quick registration
 * and, when the launching intent has the "bind" extra set, binding a phone number. Bind mode
 * changes the title, hides the registration tip texts and records a "bind" tracking event with
 * status "clicked". The fields are package-visible, so the click listeners and RegCodeTask in this
 * package read and write them directly, including the countdown timer that limits code resends.
 */
package com.pelnotia.android.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Timer;

import org.json.JSONObject;

import com.pelnotia.android.BaseActivity;
import com.pelnotia.android.R;

public class RegActivity extends BaseActivity {

	EditText mobileEdit, codeEdit;
	EditText passwordEdit, confirmEdit;
	Button sendCodeButton;

	String mobile, codeText, passwordText;
	Timer countdownTimer;
	/**
	 * Seconds left before another code can be requested; RegCodeTask sets it back to 60 after each
	 * successful send.
	 */
	int countdownSeconds = 60;

	/**
	 * Read once in onCreate from the intent extra, defaulting to false, and used by RegCodeTask to
	 * choose between the bind and register endpoints.
	 */
	boolean isBind;
	
	private OnClickListener sendCodeListener = new SendCodeClickListener( this );
	OnClickListener submitListener = new RegisterClickListener(this);

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.reg);
	Intent intent = getIntent();
	isBind = intent.getBooleanExtra("bind", false);
	if(isBind){
		JSONObject prop = new JSONObject();
		try {
			prop.put("status", "clicked");
		} catch (Exception e) {
			e.printStackTrace();
		}		
		zhuGeTrack("bind", prop);
	}
	TextView tvWord = (TextView)findViewById(R.id.tv_word);
	tvWord.setTypeface(mTypeface);
	// RESULT_CANCELED stays in place unless something later calls setResult again.
	setResult(RESULT_CANCELED);
	TextView tvTip = (TextView)findViewById(R.id.bindTipText);
	tvTip.setTypeface(mTypeface);
	TextView tvPro = (TextView)findViewById(R.id.bindTipProText);
	tvPro.setTypeface(mTypeface);
	// the bind flow hides the registration tips
	if(isBind){
		findViewById(R.id.bindTipText).setVisibility(View.GONE);
		findViewById(R.id.bindTipProText).setVisibility(View.GONE);	
	}
	findViewById(R.id.bindTipProText).setOnClickListener( new AgreementClickListener(this) );
	TextView submitView = (TextView) findViewById(R.id.tv_accomplish);
	submitView.setTypeface(mTypeface);
	submitView.setText(R.string.accomplish);
	submitView.setOnClickListener(submitListener);
	submitView.setVisibility(View.VISIBLE);
	
	// Runs after setContentView, since every view it looks up comes from that layout.
	initViews();

}

private void initViews() {
	TextView titleView = (TextView) findViewById(R.id.header_text);
	if(isBind) titleView.setText(R.string.input_number_to_bind);
	else titleView.setText(R.string.input_phone_number_to_fast_register);
	titleView.setTypeface(mTypeface);
	findViewById(R.id.iv_icon_return).setOnClickListener(new BackClickListener(this));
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

}

@Override
protected void onDestroy() {
	super.onDestroy();
	// The timer stays null until a code has been sent; cancelling and purging it stops further
	// ticks from reaching this destroyed activity.
	if (countdownTimer != null) {
		countdownTimer.cancel();
		countdownTimer.purge();
	}
}

}
