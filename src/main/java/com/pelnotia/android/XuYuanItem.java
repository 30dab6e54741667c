/*
 * One wish entry parsed from a JSON object, sorted newest first by its created value.
 */
package com.pelnotia.android;

import org.json.JSONObject;

class XuYuanItem implements Comparable {

	final XuYuanList owner;

	String vow;

	String name;

	String from;

	long created;

	@Override
	public int compareTo(Object other) {
		return compareByCreated((XuYuanItem)other);
	}
	
	public int compareByCreated(XuYuanItem other) {
		// Descending by created; equal timestamps compare as 0.
		return Long.compare(other.created, created);
	}
	
	public XuYuanItem(XuYuanList activity, JSONObject item) {
		owner = activity;
		
		// Each key is read only if present, so absent fields stay null or 0. A value of the wrong
		// type throws, is printed, and leaves the later fields unset.
		try {
			if (item.has("vow")) {
				vow = item.getString("vow");
			}
			if (item.has("name")) {
				name = item.getString("name");
			}
			if (item.has("from")) {
				from = item.getString("from");
			}
			if (item.has("created")) {
				created = item.getLong("created");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
