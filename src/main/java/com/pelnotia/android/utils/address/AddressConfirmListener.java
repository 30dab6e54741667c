/*
 * Reads both wheels of the activity it was built with and returns their items.
 */
package com.pelnotia.android.utils.address;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Returns the picked "province,city" as the extra "data" and closes the picker.
 */
class AddressConfirmListener implements View.OnClickListener {
	final AddressWheelActivity activity;

	AddressConfirmListener(AddressWheelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int province = activity.provinceWheel.getCurrentItem();
		// cities is indexed like provinces, so the city is read from the current province's array;
		// province 2 and city 0 give provinces[2] + "," + cities[2][0].
		String data = activity.provinces.get(province) + ","
				+ activity.cities.get(province)[activity.cityWheel.getCurrentItem()];
		activity.setResult(Activity.RESULT_OK, new Intent().putExtra("data", data));
		activity.finish();
	}
}
