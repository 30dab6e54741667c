/*
 * Runs the checks in a fixed order, shows only the first failing one's message, and starts the
 * order task with the chosen name as its argument only when every check passes.
 */
package com.pelnotia.android;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.pelnotia.android.utils.StringUtils;

/**
 * Checks the personal worship form and sends the order.
 */
class SubmitClickListener implements View.OnClickListener {
	final PersonalWorhipActivity activity;

	SubmitClickListener(PersonalWorhipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The mode picks which stored name is checked and sent.
		String name = activity.forSelf ? activity.userName : activity.pendingName;
		// The box must be checked before any other field is looked at.
		if (!activity.anonymousBox.isChecked()) {
			Toast.makeText(activity, R.string.shangxiang_alarm, Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isEmpty(name)) {
			Toast.makeText(activity, "请输入姓名！", Toast.LENGTH_SHORT).show();
		} else if (!StringUtils.isValidPhone(activity.phoneValue)) {
			Toast.makeText(activity, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
		} else if (activity.priestIndex == -1 || activity.scheduleIndex == -1) {
			Toast.makeText(activity, "请选择祈福项目和日期！", Toast.LENGTH_SHORT).show();
		} else {
			new PersonalWorhipOrderTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, name);
		}
	}
}
