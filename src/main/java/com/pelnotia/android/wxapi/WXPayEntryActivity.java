/*
 * Handles WeChat payment results by reading a pass-through string: the text between its first and
 * last underscores names a target class, and the text after the last underscore is the order id.
 * For payment responses, it either confirms success through PayResultTask or opens the target
 * screen with a cancel or fail status. Every response, payment or not, is then logged with
 * zhuGeTrack under pay.
 */
package com.pelnotia.android.wxapi;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.pelnotia.android.BaseActivity;
import com.pelnotia.android.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_PAY_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	// 当调用支付接口后，用户操作完成后，微信发送的响应结果
	@Override
	public void onResp(BaseResp resp) {
		// A PayResp carries the pass-through data in extData; other responses fall back to
		// transaction.
		String transaction = resp instanceof PayResp ? ((PayResp) resp).extData : resp.transaction;
		Log.d("WXPay", "transaction : " + transaction);
		// 从透传参数 内解析出剩余的字段
		int idx = transaction.indexOf('_');
		int lastIdx = transaction.lastIndexOf('_');

		// Needs at least two underscores: a_OrderDetail_123 gives clazz OrderDetail and orderId
		// 123, and a_b_c_9 gives clazz b_c. With one underscore, idx equals lastIdx; with none,
		// both are -1; in either case substring throws.
		String clazz = transaction.substring(idx + 1, lastIdx);
		String orderId = transaction.substring(lastIdx + 1);
		JSONObject json = new JSONObject();
		String error = "unknown";
		// Only responses of type 5 take the payment branches; other responses keep error as
		// unknown and go straight to tracking.
		if (resp.getType() == 5) {

			if (resp.errCode == 0) {
				error = "ok";
				Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();

				// The activity stays open here, and PayResultTask finishes it after the server
				// replies.
				PayResultTask task = new PayResultTask(this, orderId, clazz);

				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

			} else if (resp.errCode == -2) {
				// 用户已取消
				error = "cancel";
				Toast.makeText(this, "支付已取消", Toast.LENGTH_SHORT).show();

				Intent next = new Intent();

				next.putExtra("status", "cancel");
				next.putExtra("succ", false);
				next.putExtra("orderID", orderId);
				next.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				Log.d("WXPay", "clazz : " + clazz);
				next.setClassName(getPackageName(), (getPackageName() + "." + clazz));

				startActivity(next);
				finish();

			} else {
				error = "failed";
				Intent next = new Intent();

				next.putExtra("status", "fail");
				next.putExtra("succ", false);
				next.putExtra("orderID", orderId);
				next.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				Log.d("WXPay", "clazz : " + clazz);
				next.setClassName(getPackageName(), (getPackageName() + "." + clazz));

				startActivity(next);
				Toast.makeText(this, "支付未成功", Toast.LENGTH_SHORT).show();
				finish();

			}

		}

		try {
			json.put("class", clazz);
			json.put("orderID", orderId);
			json.put("error_code", resp.errCode);
			json.put("errorStr", error);
			json.put("action", "pay_result");
		} catch (Exception e) {
			e.printStackTrace();
		}

		zhuGeTrack("pay", json);
	}
}
