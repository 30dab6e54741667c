/*
 * Finishes the owning PersonalWorhipActivity on any click of the view it is attached to.
 */
package com.pelnotia.android;

import android.view.View;

class PersonalWorhipCloseListener  implements View.OnClickListener{
	final PersonalWorhipActivity activity;
	
	PersonalWorhipCloseListener(PersonalWorhipActivity personalWorhipActivity){
		activity = personalWorhipActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
