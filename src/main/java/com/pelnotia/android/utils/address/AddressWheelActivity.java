/*
 * Reads the address asset into two parallel lists, one entry per line, then sets up the province
 * wheel and the city wheel for the starting province. The two listeners work on these
 * package-private fields: ProvinceChangeListener swaps the city wheel's adapter, and
 * AddressConfirmListener reads both wheels.
 */
package com.pelnotia.android.utils.address;

import android.app.Activity;
import android.os.Bundle;

import com.pelnotia.android.R;
import com.pelnotia.android.views.StringWheelAdapter;
import com.pelnotia.android.views.WheelView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Province and city wheels over assets/address.txt (one "province:city,city,..." line per
 * province). Starts at the extras "province" and "city" when they are listed; OK returns
 * "province,city" as the extra "data".
 */
public class AddressWheelActivity extends Activity {

	/**
	 * provinces.get(i) and cities.get(i) come from the same line, and both listeners rely on that
	 * pairing.
	 */
	final List<String> provinces = new ArrayList<String>();
	final List<String[]> cities = new ArrayList<String[]>();
	WheelView provinceWheel;
	WheelView cityWheel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_wheel);
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					getAssets().open("address.txt"), "UTF-8"));
			for (String line; (line = reader.readLine()) != null;) {
				// parts[0] is the province; parts[1] is split on commas into its cities.
				String[] parts = line.split(":");
				provinces.add(parts[0]);
				cities.add(parts[1].split(","));
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// indexOf gives -1 for a missing or unlisted province, and max turns that into the first
		// province.
		int province = Math.max(0, provinces.indexOf(getIntent().getStringExtra("province")));
		provinceWheel = (WheelView) findViewById(R.id.address_province);
		provinceWheel.setAdapter(new StringWheelAdapter(provinces.toArray(new String[0])));
		provinceWheel.setCurrentItem(province);
		cityWheel = (WheelView) findViewById(R.id.address_city);
		// The city wheel starts with the starting province's cities; a later change comes through
		// ProvinceChangeListener.
		cityWheel.setAdapter(new StringWheelAdapter(cities.get(province)));
		// An unlisted city likewise falls back to index 0.
		cityWheel.setCurrentItem(Math.max(0,
				Arrays.asList(cities.get(province)).indexOf(getIntent().getStringExtra("city"))));
		provinceWheel.addChangingListener(new ProvinceChangeListener(this));
		findViewById(R.id.address_ok).setOnClickListener(new AddressConfirmListener(this));
	}
}
