/*
 * Click handler for ResetPwdActivity's send-code button that validates the entered phone number
 * and starts SendResetCodeTask.
 */
package com.pelnotia.android.account;

import android.os.AsyncTask;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.pelnotia.android.R;
import com.pelnotia.android.utils.StringUtils;

class SendCodeListener implements OnClickListener {
	final ResetPwdActivity activity;
	
	SendCodeListener( ResetPwdActivity resetPwdActivity) {
		this.activity = resetPwdActivity;
	}

	@Override
	public void onClick(View v) {
		// Stored on the activity because SendResetCodeTask, and later ResetPwdTask, read it from
		// there.
		this.activity.mobile = this.activity.mobileEdit.getText().toString();
		if (StringUtils.isEmpty(this.activity.mobile)) {
			Toast.makeText(this.activity, R.string.mobile_required,
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (!StringUtils.isValidPhone(this.activity.mobile)) {
			Toast.makeText(this.activity, R.string.mobile_invalid,
					Toast.LENGTH_SHORT).show();
			return;
		}
		
		SendResetCodeTask resetCodeTask = new SendResetCodeTask(this.activity);
		// Runs on the thread pool executor, so it does not queue behind other tasks on the serial
		// default executor.
		resetCodeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
}
