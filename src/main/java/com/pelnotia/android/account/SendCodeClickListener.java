/*
 * Checks RegActivity's phone field before requesting a verification code. It stores the text in
 * mobile, then stops with enter_phone if it is empty or phone_invalid if isValidPhone rejects it.
 * Otherwise it starts RegCodeTask on the thread-pool executor.
 */
package com.pelnotia.android.account;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.pelnotia.android.R;
import com.pelnotia.android.utils.StringUtils;

class SendCodeClickListener implements View.OnClickListener{

    final RegActivity activity;

    /** Constructor */
    SendCodeClickListener(RegActivity activity) {
        this.activity =activity;
    }

    @Override
    public void onClick(View v) {
        activity.mobile = activity.mobileEdit.getText().toString();
        if (StringUtils.isEmpty(activity.mobile)) {
            Toast.makeText(activity,
                    R.string.enter_phone, Toast.LENGTH_SHORT).show();
            return;
        }
        if(!StringUtils.isValidPhone(activity.mobile)){
            Toast.makeText(activity,  R.string.phone_invalid,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        new RegCodeTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

}
