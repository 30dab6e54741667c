/*
 * Base activity for screens that pay through the WeChat SDK. sendPayReq copies a server-supplied
 * prepay JSON object into a PayReq, tags it, registers the app and sends it. It returns false if
 * any required field is missing. displayResult then runs PayResultTask against a result URL with
 * the caller's Intent.
 */
package com.pelnotia.android;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class TrackingActivity extends PrayerActivity {

	protected String orderID;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public boolean sendPayReq(JSONObject req, String itemID) {
		PayReq request = new PayReq();
		try {
			request.appId = req.getString("appid");
			request.partnerId = req.getString("partnerid");
			request.prepayId = req.getString("prepayid");
			request.nonceStr = req.getString("noncestr");
			request.timeStamp = req.getString("timestamp");
			request.packageValue = req.getString("package");
			request.sign = req.getString("sign");

			Log.d("PAY", "partnerId:" + request.partnerId);
			Log.d("PAY", "timeStamp:" + request.timeStamp);
			Log.d("PAY", "packageValue:" + request.packageValue);
			
			// For a subclass whose local class name is OrderPay and an item id of 42, extData
			// becomes pay_OrderPay_42.
			request.extData = "pay_" + this.getLocalClassName() + "_" + itemID;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		IWXAPI api = WXAPIFactory.createWXAPI(this, null);
		api.registerApp("YOUR_WECHAT_APP_ID");
		return api.sendReq(request);
	}
	
	protected void displayResult(String url, Intent intent){
		new PayResultTask(this, intent).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
	}
}
