/*
 * One temple row parsed from a list JSON entry; each field is read only if its key is present,
 * leaving 0 or null otherwise, and a parse error stops the remaining fields from being filled.
 */
package com.pelnotia.android.fragment;

import org.json.JSONObject;

class TempleItem {

	final TempleFragment owner;

	long templeId;
	String name;
	String description;
	String logo;

	public TempleItem(TempleFragment owner, JSONObject json) {

		this.owner = owner;

		try {
			if (json.has("temple_id")) {
				templeId = json.getLong("temple_id");
			}

			if (json.has("temple_name")) {
				name = json.getString("temple_name");
			}

			if (json.has("description")) {
				description = json.getString("description");
			}

			if (json.has("logo")) {
				logo = json.getString("logo");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
