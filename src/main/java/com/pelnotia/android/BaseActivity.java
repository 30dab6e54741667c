/*
 * Base activity that ties analytics and push lifecycle calls to onResume and onPause, and owns a
 * lazily created ActivityLoadingDialog that subclasses and their tasks share. mDialog stays null
 * until initProgressDialog runs, so callers must call that first before setting a message or
 * showing it.
 */
package com.pelnotia.android;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONObject;

public class BaseActivity extends Activity implements View.OnClickListener{
	
	public ActivityLoadingDialog mDialog;

	protected Typeface mTypeface;

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		XGPushManager.onActivityStarted(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// The dialog is dismissed only when the activity is finishing, so it is closed before the
		// activity goes away; a paused but live activity keeps it showing.
		if (this.isFinishing()) {
			dismissProgressDialog();
		}
		XGPushManager.onActivityStoped(this);
	}
	
	public void initProgressDialog() {
		// Repeat calls reuse the existing dialog. This dialog can be cancelled with back but not
		// by touching outside it.
		if (null == mDialog) {
			mDialog = new ActivityLoadingDialog(this, this);
			mDialog.setCancelable(true);
			mDialog.setCanceledOnTouchOutside(false);
			mDialog.setIndeterminate(true);
		}
	}

	public void dismissProgressDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

    @Override
    public void onClick(View view){

    }

    public void zhuGeTrack(String name,JSONObject prop){
        ZhugeSDK.getInstance().track(this, name, prop);
    }

	protected void onUmengEvent(String event,String group){
		MobclickAgent.onEvent(this,event,group);
	}

}
