/*
 * Reads one list entry from JSON, copying like count, price, ids and temple name only when each
 * key is present. An absent key leaves the Java default (0 or null), and a value of the wrong type
 * skips the remaining reads through the catch.
 */
package com.pelnotia.android;

import org.json.JSONObject;

class BuddhaItem {
	
	long buddhaId;
	long templeId;
	String templeName;
	int price;
	String likeCount;
	final BuddhaListActivity activity;
	
	public BuddhaItem(BuddhaListActivity activity, JSONObject json){
		this.activity = activity;
		try{
			if(json.has("like_count"))
				likeCount = json.getString("like_count");
			if(json.has("price"))
				price = json.getInt("price");
			if(json.has("buddha_id"))
				buddhaId = json.getLong("buddha_id");
			if(json.has("temple_id"))
				templeId = json.getLong("temple_id");
			if(json.has("temple_name"))
				templeName = json.getString("temple_name");
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
