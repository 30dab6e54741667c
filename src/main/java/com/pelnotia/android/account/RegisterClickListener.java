/*
 * Validates RegActivity's registration form and then starts RegisterTask. It copies the phone,
 * code and password into the activity's fields, where RegisterTask reads them. It stops at the
 * first failed check with a toast: empty phone, bad code, empty password, password length outside
 * 6 to 20, or a confirmation that differs.
 */
package com.pelnotia.android.account;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.pelnotia.android.R;
import com.pelnotia.android.utils.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class RegisterClickListener implements View.OnClickListener{

    final RegActivity activity;

    /** Constructor */
    RegisterClickListener(RegActivity activity) {
        this.activity =activity;
    }

    @Override
    public void onClick(View v) {
        // Here the phone is only checked for emptiness. SendCodeClickListener additionally checks
        // it with isValidPhone.
        activity.mobile = activity.mobileEdit.getText().toString();
        if (StringUtils.isEmpty(activity.mobile)) {
            Toast.makeText(activity, R.string.enter_phone,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // begin valid code
        activity.codeText = activity.codeEdit.getText().toString().trim();

        // 验证验证码格式是否合法
        String regex = "^\\d{6}$";
        // The trimmed code must be exactly six digits, and the trimmed code is stored and sent.
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(activity.codeText.toString().trim());

        if (StringUtils.isEmpty(activity.codeText) || !m.matches()) {
            Toast.makeText(activity, "验证码格式错误", Toast.LENGTH_SHORT).show();
            return;
        }

        // Begin valid password
        activity.passwordText = activity.passwordEdit.getText().toString();

        // 判断密码
        if (StringUtils.isEmpty(activity.passwordText)) {
            Toast.makeText(activity, R.string.enter_password,
                    Toast.LENGTH_SHORT).show();
            return;
        } else if (activity.passwordText.length() < 6
                || activity.passwordText.length() > 20) {
            Toast.makeText(activity,
                    R.string.password_length_restrict,
                    Toast.LENGTH_SHORT).show();

            return;
        }else if (!activity.confirmEdit.getText().toString().equals(activity.passwordText)) { // 确认密码是否相同
            Toast.makeText(activity, R.string.password_not_same,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // The thread-pool executor lets this task run alongside other AsyncTasks instead of
        // queueing behind them on the default serial executor.
        new RegisterTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

}
