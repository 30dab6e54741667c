/*
 * FragmentActivity counterpart of BaseActivity, with the same analytics and push lifecycle hooks,
 * a lazily built FragmentLoadingDialog, and toast and event-tracking helpers. progressDialog is
 * null until initProgressDialog runs, so subclasses must call that before they set a message or
 * show the dialog.
 */
package com.pelnotia.android;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONObject;

public class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener {

    protected Typeface typeface;
    protected FragmentLoadingDialog progressDialog;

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
        // Only a finishing activity dismisses the dialog here; an activity that is merely paused
        // leaves it showing.
        if (this.isFinishing()) {
            dismissProgressDialog();
        }
        XGPushManager.onActivityStoped(this);
    }

    public void initProgressDialog() {
        if (null == progressDialog) {
            progressDialog = new FragmentLoadingDialog(this, this);
            // Unlike BaseActivity's dialog, this one cannot be cancelled with back, so it stays up
            // until dismissProgressDialog is called.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setIndeterminate(true);
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * res is a string resource id, and its text is shown as a short toast.
     */
    protected void showToast(int res) {
        Toast.makeText(this, res, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view){

    }

    protected void zhuGeTrack(String name, JSONObject prop){
        ZhugeSDK.getInstance().track(this, name, prop);
    }

}
