/*
 * Holds one service entry parsed from a JSON object. It copies only the keys that are present and
 * leaves the others null or zero.
 */
package com.pelnotia.android.model;

import org.json.JSONObject;

public class ServiceEntity {

	private String picUrl;
	private String iconUrl;
	private String url;
	private String title;
	private String description;
	/**
	 * Set from "is_special"; no getter reads it back.
	 */
	private int isSpecial;
	private int serviceId;

	public static int TYPE_1 = 1;
	public static int TYPE_4 = 4;
	public static int TYPE_5 = 5;
	public static int TYPE_8 = 8;

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getServiceId() {
		return serviceId;
	}

	public void setServiceId(int serviceId) {
		this.serviceId = serviceId;
	}

	public void setSpecial(int isSpecial) {
		this.isSpecial = isSpecial;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Keys are read in the order url, service_id, is_special, title, description, icon_url,
	 * pic_url. A failure at one key leaves that key and every later one unset.
	 */
	public ServiceEntity(JSONObject json) {
		try {
			if (json.has("url")) {
				setUrl(json.getString("url"));
			}
			if (json.has("service_id")) {
				// getInt also accepts numeric strings, so "3" sets serviceId to 3. A non-numeric
				// value throws and ends parsing at this key.
				setServiceId(json.getInt("service_id"));
			}
			if (json.has("is_special")) {
				setSpecial(json.getInt("is_special"));
			}
			if (json.has("title")) {
				setTitle(json.getString("title"));
			}
			if (json.has("description")) {
				setDescription(json.getString("description"));
			}
			if (json.has("icon_url")) {
				setIconUrl(json.getString("icon_url"));
			}
			if (json.has("pic_url")) {
				setPicUrl(json.getString("pic_url"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
