/*
 * Holds one user's account and address details and moves them between three forms: the private
 * "account" SharedPreferences file, a server JSON reply, and a display JSON object. saveToPrefs
 * writes every field under the keys that AccountManager.loadProfile reads back. loadFromJson
 * copies the server's fields in and then saves them, and toJson builds the display object. Each
 * form uses its own key names, so toJson output does not use the names that loadFromJson reads.
 */
package com.pelnotia.android.account;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

public class UserProfile {

	/**
	 * 0 when no user is stored, which is also loadProfile's default.
	 */
	private long userId;
	private String regTime;
	private String nick;
	private String header;
	private String contact;
	private String phone;
	private String addrProvince;
	private String addrCity;
	private String addrDetail;
	private String addrFrom;
	private String addrPhone;

	private String province;
	private String city;
	/**
	 * 0 means not filled in; toJson gives labels to 0, 1 and 2, and isLoggedIn treats 0 as
	 * incomplete.
	 */
	private int gender;
	private String name;
	private String birthday;
	private String birthtime;

	/**
	 * Read from the server's x-prayer-http-key field and saved to preferences, but left out of
	 * toJson.
	 */
	private String httpToken;

	private boolean lunar;
	/**
	 * Saved to and loaded from preferences only; loadFromJson never sets it.
	 */
	private long modified;

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getAddrPhone() {
		return addrPhone;
	}

	public void setAddrPhone(String addrPhone) {
		this.addrPhone = addrPhone;
	}

	public String getAddrProvince() {
		return addrProvince;
	}

	public void setAddrProvince(String addrProvince) {
		this.addrProvince = addrProvince;
	}

	public String getAddrCity() {
		return addrCity;
	}

	public void setAddrCity(String addrCity) {
		this.addrCity = addrCity;
	}

	public String getAddrDetail() {
		return addrDetail;
	}

	public void setAddrDetail(String addrDetail) {
		this.addrDetail = addrDetail;
	}

	public String getAddrFrom() {
		return addrFrom;
	}

	public void setAddrFrom(String addrFrom) {
		this.addrFrom = addrFrom;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getBirthtime() {
		return birthtime;
	}

	public void setBirthtime(String birthtime) {
		this.birthtime = birthtime;
	}

	public long getModified() {
		return modified;
	}

	public void setModified(long modified) {
		this.modified = modified;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getHttpToken() {
		return httpToken;
	}

	public void setHttpToken(String httpToken) {
		this.httpToken = httpToken;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getRegTime() {
		return regTime;
	}

	public void setRegTime(String regTime) {
		this.regTime = regTime;
	}

	public boolean isLunar() {
		return lunar;
	}

	public void setLunar(boolean lunar) {
		this.lunar = lunar;
	}

	public void saveToPrefs(Context context) {
		// Uses the same file name and keys as AccountManager.loadProfile, so the two must change
		// together.
		SharedPreferences prefs = context.getSharedPreferences("account", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// Every field is written, so saving a fresh profile overwrites the stored one; a null
		// string removes its key, which loadProfile reads back as null.
		editor.putLong("userID", getUserId());

		editor.putString("httpToken", getHttpToken());
		editor.putString("header", getHeader());
		editor.putString("nick", getNick());
		editor.putString("phone", getPhone());
		editor.putString("reg_time", getRegTime());
		editor.putString("province", getProvince());
		editor.putString("city", getCity());
		editor.putInt("gender", getGender());
		editor.putString("name", getName());
		editor.putString("birthday", getBirthday());
		editor.putString("birthtime", getBirthtime());
		editor.putBoolean("lunar", isLunar());
		editor.putLong("modified", getModified());
		editor.putString("contact", getContact());
		editor.putString("addr_phone", getAddrPhone());
		editor.putString("addr_province", getAddrProvince());
		editor.putString("addr_city", getAddrCity());
		editor.putString("addr_detail", getAddrDetail());
		editor.putString("addr_from", getAddrFrom());
		// commit writes synchronously, so a loadProfile right after this sees the new values.
		editor.commit();
	}

	/**
	 * Copies only the keys present in userJson, leaving other fields as they were, and always
	 * saves afterward.
	 */
	public void loadFromJson(Context context, JSONObject userJson) {
		try {
			// If a value has the wrong type, its getter throws, the fields after it are skipped,
			// and the fields already set are still saved below.
			if (userJson.has("nick")) {
				setNick(userJson.getString("nick"));
			}
			if (userJson.has("user_id")) {
				setUserId(userJson.getLong("user_id"));
			}
			if (userJson.has("is_lunar")) {
				setLunar(userJson.getBoolean("is_lunar"));
			}
			if (userJson.has("name")) {
				setName(userJson.getString("name"));
			}
			if (userJson.has("gender")) {
				setGender(userJson.getInt("gender"));
			}
			if (userJson.has("birthday")) {
				setBirthday(userJson.getString("birthday"));
			}
			if (userJson.has("birthtime")) {
				setBirthtime(userJson.getString("birthtime"));
			}
			if (userJson.has("gender")) {
				setGender(userJson.getInt("gender"));
			}
			// Server names differ from field names: from_province and from_city fill province and
			// city, account_mobile fills phone, and mobile fills addrPhone.
			if (userJson.has("from_province")) {
				setProvince(userJson.getString("from_province"));
			}
			if (userJson.has("from_city")) {
				setCity(userJson.getString("from_city"));
			}
			if (userJson.has("account_mobile")) {
				setPhone(userJson.getString("account_mobile"));
			}

			if (userJson.has("contact")) {
				setContact(userJson.getString("contact"));
			}

			if (userJson.has("mobile")) {
				setAddrPhone(userJson.getString("mobile"));
			}

			if (userJson.has("address_province")) {
				setAddrProvince(userJson.getString("address_province"));
			}

			if (userJson.has("address_city")) {
				setAddrCity(userJson.getString("address_city"));
			}

			if (userJson.has("address_detail")) {
				setAddrDetail(userJson.getString("address_detail"));
			}

			if (userJson.has("from_address")) {
				setAddrFrom(userJson.getString("from_address"));
			}

			if (userJson.has("x-prayer-http-key")) {
				setHttpToken(userJson.getString("x-prayer-http-key"));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Placed outside the try, so the profile is persisted even when parsing stopped partway;
		// regTime, header and modified are never set here and keep their current values.
		this.saveToPrefs(context);
	}

	public JSONObject toJson() {
		// JSONObject.put with a null value removes the key, so null fields are left out; a blank
		// profile yields only userID, gender, lunar and modified.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userID", getUserId());
			jsonObject.put("nick", getNick());
			jsonObject.put("phone", getPhone());
			jsonObject.put("reg_time", getRegTime());
			jsonObject.put("province", getProvince());
			jsonObject.put("city", getCity());
			jsonObject.put("gender", getGender());
			jsonObject.put("name", getName());
			jsonObject.put("birthday", getBirthday());
			jsonObject.put("birthtime", getBirthtime());
			jsonObject.put("lunar", isLunar());
			jsonObject.put("modified", getModified());
			jsonObject.put("contact", getContact());
			jsonObject.put("addr_phone", getAddrPhone());
			jsonObject.put("addr_province", getAddrProvince());
			jsonObject.put("addr_city", getAddrCity());
			jsonObject.put("addr_detail", getAddrDetail());
			jsonObject.put("addr_from", getAddrFrom());

			// Replaces the numeric gender with a text label for codes 0, 1 and 2; any other code
			// keeps its number.
			switch (getGender()) {
			case 0:
				jsonObject.put("gender", "未填写");
				break;

			case 1:
				jsonObject.put("gender", "男");
				break;

			case 2:
				jsonObject.put("gender", "女");
				break;

			default:
				break;
			}

			jsonObject.put("name", getName());
			// mobile carries the account phone, not addrPhone, which appears under addr_phone.
			jsonObject.put("mobile", getPhone());

		} catch (Exception e) {
			e.printStackTrace();
		}

		return jsonObject;

	}

}
