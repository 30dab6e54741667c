/*
 * Click listener that asks the given activity to load its items whenever the attached view is
 * tapped.
 */
package com.pelnotia.android;

import android.view.View;

class ChooseFuSubmitListener implements View.OnClickListener {
	
	final ChooseFuActivity activity;
	
	ChooseFuSubmitListener(ChooseFuActivity activity){
		this.activity = activity;
	}
	
	@Override
    public void onClick(View view) {
  		activity.loadItems();
    }
}
