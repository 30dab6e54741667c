/*
 * Builds one list group from a JSON object: each optional text field is copied only when its key
 * exists, and each entry of the required "list" array becomes a BuddhaItem that shares the same
 * activity.
 */
package com.pelnotia.android;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class BuddhaGroup{
	
	String knowName;
	String picUrl;
	String description;
	String function;
	List<BuddhaItem> items;
	boolean selected=false;
	final BuddhaListActivity activity;
	
	public BuddhaGroup(BuddhaListActivity activity, JSONObject json){
		this.activity = activity;
		items = new ArrayList();
		try{
			if(json.has("know_name"))
				knowName = json.getString("know_name");
			if(json.has("description"))
				description = json.getString("description");
			if(json.has("function"))
				function = json.getString("function");
			if(json.has("pic_url"))
				picUrl = json.getString("pic_url");
			// A missing "list" key throws into the catch, which leaves items empty but keeps any
			// text fields already read; an entry that is not an object stops the loop, and the
			// items added before it stay.
			JSONArray jsonItems  = json.getJSONArray("list");
			for(int i=0;i<jsonItems.length();i++){
				JSONObject jsonItem = jsonItems.getJSONObject(i);
				items.add(new BuddhaItem(activity,jsonItem));
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
