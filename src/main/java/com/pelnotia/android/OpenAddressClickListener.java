/*
 * Sends the current province and city field texts to the picker as extras.
 */
package com.pelnotia.android;

import android.content.Intent;
import android.view.View;

import com.pelnotia.android.utils.address.AddressWheelActivity;

/**
 * Opens the province/city picker; the view's tag is the request code onActivityResult checks.
 */
class OpenAddressClickListener implements View.OnClickListener {
	final PersonalWorhipActivity activity;

	OpenAddressClickListener(PersonalWorhipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, AddressWheelActivity.class);
		intent.putExtra("province", activity.provinceEdit.getText().toString());
		intent.putExtra("city", activity.cityEdit.getText().toString());
		// The view's tag must be an Integer; a null tag throws NullPointerException when unboxed.
		activity.startActivityForResult(intent, (Integer) v.getTag());
	}
}
