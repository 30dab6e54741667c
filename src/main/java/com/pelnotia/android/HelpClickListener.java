/*
 * Opens the help centre page in WebviewActivity, passing its address and title as the "url" and
 * "title" extras.
 */
package com.pelnotia.android;

import android.content.Intent;
import android.view.View;

class HelpClickListener implements View.OnClickListener {
	final PersonalWorhipActivity activity;

	HelpClickListener(PersonalWorhipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, WebviewActivity.class);
		intent.putExtra("url", "http://www.templeapp.example/help/index.do");
		intent.putExtra("title", "帮助中心");
		activity.startActivity(intent);
	}
}
