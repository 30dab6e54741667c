/*
 * Opens a fixed protocol page in WebviewActivity through the url extra.
 */
package com.pelnotia.android;

import android.content.Intent;
import android.view.View;

/**
 * Opens the privacy policy page in the in-app web view.
 */
class OpenPrivacyPolicyListener implements View.OnClickListener {
	final PersonalWorhipActivity activity;

	OpenPrivacyPolicyListener(PersonalWorhipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, WebviewActivity.class);
		// Only the id query value (3 here, 1 for the user agreement) differs between the two
		// protocol listeners.
		intent.putExtra("url", "http://www.service.example/protocol/p.do?id=3");
		activity.startActivity(intent);
	}
}
