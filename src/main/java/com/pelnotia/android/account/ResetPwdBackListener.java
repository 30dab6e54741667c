/*
 * Click handler for the back icon of ResetPwdActivity that finishes the activity.
 */
package com.pelnotia.android.account;

import android.view.View;
import android.view.View.OnClickListener;

class ResetPwdBackListener implements OnClickListener {
	
	final ResetPwdActivity activity;
	
	ResetPwdBackListener( ResetPwdActivity resetPwdActivity ) {
		this.activity = resetPwdActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
