// Stand-in for the WeChat SDK's IWXAPI (com.tencent.mm.sdk.openapi): answers each request as the WeChat app would, through the app's wxapi activities.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.UUID;

public class IWXAPI {
	final Context context;

	IWXAPI(Context context) {
		this.context = context;
	}

	/**
	 * Always true here and appId is ignored, unlike the WeChat SDK, which registers the app with
	 * WeChat.
	 */
	public boolean registerApp(String appId) {
		return true;
	}

	/**
	 * Always true here, unlike the WeChat SDK, which checks whether the WeChat app is installed.
	 */
	public boolean isWXAppInstalled() {
		return true;
	}

	// Sign-in answers OK with a new one-time code naming the device's WeChat user (kept in the app's preferences),
	// a share answers OK, a payment answers WXAPIFactory's pay result.
	public boolean sendReq(BaseReq req) {
		Intent answer = new Intent();
		int type = req.getType();
		answer.putExtra("wx_type", type);
		answer.putExtra("wx_transaction", req.transaction);
		String entry = ".wxapi.WXEntryActivity";
		if (type == 1) {
			SharedPreferences prefs = context.getSharedPreferences("wechat_stand_in", 0);
			String user = prefs.getString("user", "wx-" + UUID.randomUUID());
			prefs.edit().putString("user", user).apply();
			answer.putExtra("wx_code", user + "." + UUID.randomUUID());
		}
		if (type == 5) {
			entry = ".wxapi.WXPayEntryActivity";
			answer.putExtra("wx_errCode", WXAPIFactory.payResult);
			answer.putExtra("wx_extData", ((PayReq) req).extData);
		}
		answer.setClassName(context, context.getPackageName() + entry);
		if (!(context instanceof Activity))
			answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(answer);
		return true;
	}

	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		BaseResp resp;
		switch (intent.getIntExtra("wx_type", 0)) {
		case 1:
			SendAuth.Resp auth = new SendAuth.Resp();
			auth.code = intent.getStringExtra("wx_code");
			resp = auth;
			break;
		case 2:
			resp = new SendMessageToWX.Resp();
			break;
		case 5:
			PayResp pay = new PayResp();
			pay.extData = intent.getStringExtra("wx_extData");
			resp = pay;
			break;
		default:
			return false;
		}
		resp.errCode = intent.getIntExtra("wx_errCode", BaseResp.ErrCode.ERR_OK);
		resp.transaction = intent.getStringExtra("wx_transaction");
		handler.onResp(resp);
		return true;
	}
}
