/*
 * Sets up QQ and WeChat sign-in and wires the close button and the three choice rows to their
 * listeners. A WeChat auth code can come in the launching intent or a later one, and both go
 * through loginFromWx. QQ sign-in reaches the server through loginWithQq with an open ID and
 * token.
 */
package com.pelnotia.android;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.pelnotia.android.device.DeviceInfo;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

/**
 * Chooses phone, QQ or WeChat sign-in. Any success sets RESULT_OK and finishes.
 */
public class LoginChooser extends BaseActivity {
	/**
	 * Request code matched in onActivityResult; a result with any other code, or without
	 * RESULT_OK, leaves the chooser open.
	 */
	static int loginRequestCode = 1;
	Tencent tencent;
	IWXAPI wxApi;
	/**
	 * Auth code from the most recent WeChat intent; each new one overwrites it before
	 * WeixinLoginTask starts.
	 */
	String wxCode;
	DeviceInfo deviceInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_chooser);
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		deviceInfo = new DeviceInfo(this);
		findViewById(R.id.close).setOnClickListener(new ChooserFinishListener(this));
		findViewById(R.id.phone_layout).setOnClickListener(new PhoneLoginClickListener(this));
		findViewById(R.id.qq_layout).setOnClickListener(new QqLoginClickListener(this));
		findViewById(R.id.wx_layout).setOnClickListener(new WeixinLoginClickListener(this));
		// Covers a fresh launch by WeChat; onNewIntent covers the case where this activity already
		// exists.
		loginFromWx(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		loginFromWx(intent);
	}

	// WXEntryHandler hands the WeChat auth code over in the extras.
	private void loginFromWx(Intent intent) {
		// Defaults to false, so ordinary launches start no WeChat login.
		if (intent.getBooleanExtra("isFromWx", false)) {
			wxCode = intent.getStringExtra("code");
			new WeixinLoginTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	void loginWithQq(String openId, String accessToken) {
		// The thread-pool executor lets this task run beside other tasks instead of queuing on the
		// serial default executor.
		new QqLoginTask(this, openId, accessToken).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == loginRequestCode && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}
}
