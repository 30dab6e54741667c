/*
 * Click listener that finishes the given about screen's activity whenever the attached view is
 * tapped.
 */
package com.pelnotia.android;

import android.view.View;

class AboutCloseListener implements View.OnClickListener {
	
	final AboutActivity activity;
	
	AboutCloseListener(AboutActivity activity){
		this.activity = activity;
	}
	
	@Override
    public void onClick(View view) {
        activity.finish();
    }
}
