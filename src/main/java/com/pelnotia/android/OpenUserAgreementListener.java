/*
 * Opens a fixed protocol page in WebviewActivity through the url extra.
 */
package com.pelnotia.android;

import android.content.Intent;
import android.view.View;

/**
 * Opens the user agreement page in the in-app web view.
 */
class OpenUserAgreementListener implements View.OnClickListener {
	final PersonalWorhipActivity activity;

	OpenUserAgreementListener(PersonalWorhipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, WebviewActivity.class);
		// Only the id query value (1 here, 3 for the privacy policy) differs between the two
		// protocol listeners.
		intent.putExtra("url", "http://www.service.example/protocol/p.do?id=1");
		activity.startActivity(intent);
	}
}
