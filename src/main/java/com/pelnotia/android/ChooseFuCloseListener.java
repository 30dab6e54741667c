/*
 * Click listener that finishes the given choose screen's activity when the attached view is
 * tapped.
 */
package com.pelnotia.android;

import android.view.View;

class ChooseFuCloseListener implements View.OnClickListener {
	
	final ChooseFuActivity activity;
	
	ChooseFuCloseListener(ChooseFuActivity activity){
		this.activity = activity;
	}
	
	@Override
    public void onClick(View view) {
        activity.finish();
    }
}
