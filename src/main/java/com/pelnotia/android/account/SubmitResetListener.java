/*
 * Validates ResetPwdActivity's reset form in order, stops at the first failed check with a toast,
 * and starts ResetPwdTask only when every check passes.
 */
package com.pelnotia.android.account;

import android.os.AsyncTask;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.pelnotia.android.R;
import com.pelnotia.android.utils.StringUtils;

class SubmitResetListener implements OnClickListener {
	
	final ResetPwdActivity activity;
	
	SubmitResetListener( ResetPwdActivity resetPwdActivity ) {
		this.activity = resetPwdActivity;
	}

	@Override
	public void onClick(View v) {
		// Only checks that the field is non-empty; ResetPwdTask posts activity.mobile, which
		// SendCodeListener set, not this value.
		String mobileVal = this.activity.mobileEdit.getText().toString();
		if (StringUtils.isEmpty(mobileVal)) {
			Toast.makeText(this.activity, R.string.mobile_required,
					Toast.LENGTH_SHORT).show();
			return;
		}
		
		this.activity.code = this.activity.codeEdit.getText().toString();
		if (StringUtils.isEmpty(this.activity.code)) {
			Toast.makeText(this.activity, R.string.code_invalid,
					Toast.LENGTH_SHORT).show();
			return;
		}
		
		this.activity.password = this.activity.passwordEdit.getText().toString();
		if (StringUtils.isEmpty(this.activity.password)) {
			Toast.makeText(this.activity, R.string.password_required,
					Toast.LENGTH_SHORT).show();
			return;
		}
		
		// The length must be 6 to 20 characters inclusive: 5 is rejected, 6 and 20 pass, and 21 is
		// rejected.
		if (this.activity.password.length() < 6
				|| this.activity.password.length() > 20) {
			Toast.makeText(this.activity, R.string.password_invalid,
					Toast.LENGTH_SHORT).show();
			return;
		}
		
		String confirmVal = this.activity.confirmEdit.getText().toString();
		// Exact, case-sensitive comparison with the password entered above.
		if (!confirmVal.equals(this.activity.password)) {
			Toast.makeText(this.activity, R.string.password_match,
					Toast.LENGTH_SHORT).show();

			return;
		}
		
		ResetPwdTask resetTask = new ResetPwdTask(this.activity);
		resetTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
}
