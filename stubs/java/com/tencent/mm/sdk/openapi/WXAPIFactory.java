// Stand-in for the WeChat SDK's WXAPIFactory (com.tencent.mm.sdk.openapi), with the test hook for the pay answer.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {
	static int payResult = BaseResp.ErrCode.ERR_USER_CANCEL;

	// Test hook: the errCode every later payment answers with (ERR_OK = paid). Unpaid unless a test calls it.
	public static void setPayResult(int errCode) {
		payResult = errCode;
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI(context);
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI(context);
	}
}
