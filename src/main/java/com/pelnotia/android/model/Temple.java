/*
 * Models a temple with a list of detail entries and a list of taoist entries, built from server
 * JSON or restored from a Parcel. Each child object receives the Temple that owns it.
 * writeToParcel writes the scalar fields, then each child list as a count followed by each child's
 * own fields. The Parcel constructor reads them back in the same order.
 */
package com.pelnotia.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Temple implements Parcelable {
	
	/**
	 * Strings default to empty, so getters return "" when JSON lacks these keys. likeCount has no
	 * default and stays null.
	 */
	private String address = "";
	private String geoCode = "";
	private long templeId;
	private String templeName = "";
	private String description = "";
	private String likeCount;
	/**
	 * Raw lists of TempleDetail and TempleTaoist. The getters return these live lists, so changes
	 * made by callers affect this temple.
	 */
	private List details = new ArrayList();
	private List taoists = new ArrayList();

	public String getGeoCode() {
		return geoCode;
	}

	public void setGeoCode(String geoCode) {
		this.geoCode = geoCode;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(String likeCount) {
		this.likeCount = likeCount;
	}

	public List getTaoists() {
		return taoists;
	}
	
	public List getDetails() {
		return details;
	}

	public long getId() {
		return templeId;
	}

	public String getName() {
		return templeName;
	}

	/**
	 * Returns the geo code, the same value as getGeoCode.
	 */
	public String getLocation() {
		return geoCode;
	}

	public long getTempleId() {
		return templeId;
	}

	public void setTempleId(long templeId) {
		this.templeId = templeId;
	}

	public String getTempleName() {
		return templeName;
	}

	public void setTempleName(String templeName) {
		this.templeName = templeName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
	public Temple() {
		
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(getTempleId());
		dest.writeString(getTempleName());
		dest.writeString(getDescription());
		dest.writeString(getAddress());
		dest.writeString(getGeoCode());
		dest.writeString(getLikeCount());
		// The count must come before the children, because the reader loops that many times before
		// it reads the taoist count.
		dest.writeInt(details.size());
		for (int i = 0; i < details.size(); i++) {
			((TempleDetail) details.get(i)).writeToParcel(dest, flags);
		}
		dest.writeInt(taoists.size());
		for (int i = 0; i < taoists.size(); i++) {
			((TempleTaoist) taoists.get(i)).writeToParcel(dest, flags);
		}
	}
	
	public static final Parcelable.Creator CREATOR = new TempleCreator();
	
	public Temple(Parcel in) {
		setTempleId(in.readLong());
		setTempleName(in.readString());
		setDescription(in.readString());
		setAddress(in.readString());
		setGeoCode(in.readString());
		setLikeCount(in.readString());
		// Counts down from the stored size, so a count of zero adds nothing.
		for(int i = in.readInt(); i > 0; i--) {
			details.add(new TempleDetail(this, in));
		}
		for(int i = in.readInt(); i > 0; i--) {
			taoists.add(new TempleTaoist(this, in));
		}
	}
	
	public Temple(JSONObject json) {
		try {
			// temple_name, description, detail_list and taoist_list are required, and a missing
			// one throws and leaves every later field at its default. geo_code, address and
			// like_count are optional.
			templeName = json.getString("temple_name");
			description = json.getString("description");
			if (json.has("geo_code")) {
				geoCode = json.getString("geo_code");
			}
			if (json.has("address")) {
				address = json.getString("address");
			}
			if (json.has("like_count")) {
				likeCount = json.optString("like_count");
			}
			JSONArray jsonDetails = json.getJSONArray("detail_list");
			for (int i = 0; i < jsonDetails.length(); i++) {
				// Each child is built with this temple as its owner. A parse failure inside a
				// child is caught in the child, so the child is still added with partial fields.
				details.add(new TempleDetail(this, jsonDetails.getJSONObject(i)));
			}
			JSONArray jsonTaoists = json.getJSONArray("taoist_list");
			for (int i = 0; i < jsonTaoists.length(); i++) {
				taoists.add(new TempleTaoist(this, jsonTaoists.getJSONObject(i)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
