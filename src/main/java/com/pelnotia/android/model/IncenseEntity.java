/*
 * Holds one incense offering record that is built from a server JSON object or restored from a
 * Parcel. The JSON constructor reads the name and picture at the top level. It reads the like
 * count, price, buddha id, temple name and temple id from a nested "temple" object. Any key that
 * is absent leaves its field at the Java default. writeToParcel and the Parcel constructor must
 * keep the same field order, because Parcel values are read back by position.
 */
package com.pelnotia.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class IncenseEntity implements Parcelable {
	
	private String knownName;
	private String picUrl;
	private String likeCount;
	private int price;
	private long buddhaId;
	private String templeName;
	private long templeId;
	
	
	public String getKnownName() {
		return knownName;
	}

	public void setKnownName(String knownName) {
		this.knownName = knownName;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(String likeCount) {
		this.likeCount = likeCount;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public long getBuddhaId() {
		return buddhaId;
	}

	public void setBuddhaId(long buddhaId) {
		this.buddhaId = buddhaId;
	}

	public String getTempleName() {
		return templeName;
	}

	public void setTempleName(String templeName) {
		this.templeName = templeName;
	}

	public long getTempleId() {
		return templeId;
	}

	public void setTempleId(long templeId) {
		this.templeId = templeId;
	}

	@Override
	public String toString() {
		return "ShangXiangEntity{" +
				"knowName='" + knownName + '\'' +
				", picUrl='" + picUrl + '\'' +
				", likeCount=" + likeCount +
				", price=" + price +
				", buddhaId=" + buddhaId +
				", templeName='" + templeName + '\'' +
				", templeId='" + templeId + '\'' +
				'}';
	}

	/**
	 * Reads each key only when it is present, so a JSON object without it leaves the field null or
	 * zero instead of throwing. An exception inside the try stops all later keys from being read,
	 * and fields already set keep their values.
	 */
	public IncenseEntity(JSONObject json) {
		try {
			if (json.has("known_name")) {
				setKnownName(json.getString("known_name"));
			}

			if (json.has("pic_url")) {
				setPicUrl(json.getString("pic_url"));
			}

			if (json.has("temple")) {
				// optString and optInt coerce values. A numeric like_count becomes its string
				// form, for example 12 becomes "12". A price that cannot be read as a number comes
				// back as 0.
				if (json.optJSONObject("temple").has("like_count")) {
					setLikeCount(json.optJSONObject("temple").optString("like_count"));

				}

				if (json.optJSONObject("temple").has("price")) {
					setPrice(json.optJSONObject("temple").optInt("price"));
				}

				if (json.optJSONObject("temple").has("buddha_id")) {
					setBuddhaId(json.optJSONObject("temple").optLong("buddha_id"));
				}

				if (json.optJSONObject("temple").has("temple_name")) {
					setTempleName(json.optJSONObject("temple").optString("temple_name"));
				}

				if (json.optJSONObject("temple").has("temple_id")) {
					setTempleId(json.optJSONObject("temple").optLong("temple_id"));
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Fields are written as name, picture, likes, price, buddha id, temple name and temple id.
		dest.writeString(getKnownName());
		dest.writeString(getPicUrl());
		dest.writeString(getLikeCount());
		dest.writeInt(getPrice());
        dest.writeLong(getBuddhaId());
        dest.writeString(getTempleName());
		dest.writeLong(getTempleId());
	}
	
	public static final Parcelable.Creator CREATOR = new IncenseEntityCreator();
	
	/**
	 * Reads fields in exactly the sequence writeToParcel wrote them. Adding a field to only one of
	 * the two methods shifts every later read onto the wrong value.
	 */
	public IncenseEntity(Parcel in) {
		setKnownName(in.readString());
		setPicUrl(in.readString());
		setLikeCount(in.readString());
        setPrice(in.readInt());
        setBuddhaId(in.readLong());
        setTempleName(in.readString());
        setTempleId(in.readLong());
	}
}
