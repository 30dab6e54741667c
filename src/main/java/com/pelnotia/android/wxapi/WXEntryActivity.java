/*
 * Receives WeChat callbacks for the app: the SDK's handleIntent dispatches incoming intents to
 * onReq and onResp. A successful login or bind authorization yields a code, which onResp posts to
 * a WXEntryHandler with message code 3 for login or 4 for bind before finishing. Denials,
 * cancellations and other errors finish the activity, some after showing a toast.
 */
package com.pelnotia.android.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.pelnotia.android.BaseActivity;
import com.pelnotia.android.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
	private IWXAPI api;
	private String code;
	/**
	 * WXEntryHandler uses the no-argument Handler constructor during field initialization, so it
	 * binds to the looper of the thread that builds the activity.
	 */
	private Handler handler = new WXEntryHandler(this);

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

		api.handleIntent(getIntent(), this);// 必须调用此句话

		api.registerApp("YOUR_WECHAT_APP_ID");

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// setIntent makes getIntent return this newer intent before it is handled.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	// 微信发送请求到第三方应用时，会回调到该方法
	@Override
	public void onReq(BaseReq req) {
		// Only request types 3 and 4 are dispatched, both to methods with empty bodies; other
		// types are ignored.
		switch (req.getType()) {
		case 3:
			onGetMessageRequest();
			break;
		case 4:
			onShowMessageRequest((ShowMessageFromWX.Req) req);
			break;
		default:
			break;
		}
	}

	// 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
	@Override
	public void onResp(BaseResp resp) {
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			Toast.makeText(this, R.string.wechat_auth_denied, Toast.LENGTH_LONG).show();
			finish();
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			finish();
			break;
		case BaseResp.ErrCode.ERR_OK:
			// sendMessage only queues the code, so the handler runs after this method returns,
			// even though finish is called right after.
			if (resp.transaction.equals("login")) {
				try {
					// A response that is not a SendAuth.Resp throws here; the exception is logged
					// and the activity still finishes.
					SendAuth.Resp authResp = (SendAuth.Resp) resp;
					code = authResp.code;
					Log.d("onResp", "mCode received");
					Message message = handler.obtainMessage();
					message.what = 3;
					message.obj = code;
					handler.sendMessage(message);
					Log.d("WXEntryActivity", "onResp code received");
				} catch (Exception e) {
					Log.d("onResp", "微信内部错误");
					e.printStackTrace();
				}
				finish();
			} else if (resp.transaction.equals("bind")) {
				try {
					SendAuth.Resp authResp = (SendAuth.Resp) resp;
					code = authResp.code;
					Log.d("onResp", "mCode received");
					Message message = handler.obtainMessage();
					message.what = 4;
					message.obj = code;
					handler.sendMessage(message);
					Log.d("WXEntryActivity", "onResp code received");
				} catch (Exception e) {
					Log.d("onResp", "微信内部错误");
					e.printStackTrace();
				}
				finish();
			} else {
				finish();
			}
			break;
		default:
			Toast.makeText(this, R.string.wechat_auth_faild, Toast.LENGTH_LONG)
					.show();
			finish();
			break;
		}

	}

	private void onGetMessageRequest() {
	}

	private void onShowMessageRequest(ShowMessageFromWX.Req req) {
	}

	
}
