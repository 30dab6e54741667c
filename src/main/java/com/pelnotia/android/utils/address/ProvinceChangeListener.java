package com.pelnotia.android.utils.address;

import com.pelnotia.android.views.OnWheelChangedListener;
import com.pelnotia.android.views.StringWheelAdapter;
import com.pelnotia.android.views.WheelView;

/**
 * Fills the city wheel with the cities of the new province, starting at its first.
 */
class ProvinceChangeListener implements OnWheelChangedListener {
	final AddressWheelActivity activity;

	ProvinceChangeListener(AddressWheelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// The city lists are indexed in the same order as the province wheel, so newValue picks
		// the new province's cities.
		activity.cityWheel.setAdapter(new StringWheelAdapter(activity.cities.get(newValue)));
		// setAdapter keeps the old index, which can lie past the end of the new list, so this
		// moves it back to the first city.
		activity.cityWheel.setCurrentItem(0);
	}
}
