/*
 * On click, shows a toast when priestIndex is -1. Otherwise it shows the activity's item dialog,
 * and does nothing while itemDialog is still null.
 */
package com.pelnotia.android;

import android.view.View;
import android.widget.Toast;

class PersonalWorhipDialogListener implements View.OnClickListener{
	final PersonalWorhipActivity activity;
	
	PersonalWorhipDialogListener(PersonalWorhipActivity personalWorhipActivity){
		this.activity = personalWorhipActivity;
	}

	@Override
	public void onClick(View v) {
		if(activity.priestIndex == -1){
			Toast.makeText(activity, "暂无信息", Toast.LENGTH_LONG).show();
		}else if(null != activity.itemDialog){
			activity.itemDialog.show();
		}
	}
	
}
