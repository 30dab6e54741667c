/*
 * Holds one temple detail entry with a sequence, title and picture URL, tied to its owning Temple.
 * It reads itself from JSON or from a Parcel, in the same order that writeToParcel uses.
 */
package com.pelnotia.android.model;

import android.os.Parcel;

import org.json.JSONObject;

public class TempleDetail {
	
	public long sequence;
	public String title = "";
	public String picUrl = "";
	
	final Temple temple;
	
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(sequence);
		dest.writeString(title);
		dest.writeString(picUrl);
	}
	
	public TempleDetail(Temple temple, Parcel in) {
		this.temple = temple;
		sequence = in.readLong();
		title = in.readString();
		picUrl = in.readString();
	}
	
	public TempleDetail(Temple temple, JSONObject json) {
		this.temple = temple;
		try {
			// All three keys are required. A missing key throws and leaves that field and later
			// ones at their defaults.
			sequence = json.getLong("sequence");
			title = json.getString("title");
			picUrl = json.getString("pic_url");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
