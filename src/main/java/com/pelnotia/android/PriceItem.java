package com.pelnotia.android;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A priced offering item of the personal worship: its title and price in fen.
 */
class PriceItem {
	String title;
	int price;

	/**
	 * A missing title or price throws JSONException out of the constructor.
	 */
	PriceItem(JSONObject json) throws JSONException {
		title = json.getString("title");
		price = json.getInt("price");
	}
}
