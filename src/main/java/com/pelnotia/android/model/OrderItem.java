/*
 * Represents one order as parsed from server JSON and as stored by the order cache. toJson writes
 * back the same keys that the JSON constructor reads, so an item survives a save and reload. Its
 * natural order puts flagged items first and then sorts by updated time, latest first.
 */
package com.pelnotia.android.model;

import org.json.JSONObject;

public class OrderItem implements Comparable {
	
	private String content;
	private String status;
	private String serviceTitle;
	private String date;
	private int serviceType;
	private long groupId;
	private String orderId;
	/**
	 * Set from the "hasUpdate" key, or set by the cache when a fresh copy of the order arrives. It
	 * drives the first level of sorting.
	 */
	private boolean hasUpdate;
	/**
	 * Read from the "updated" key and compared as a plain long, with larger values sorting
	 * earlier.
	 */
	private long updatedTime;
	private String detailUrl;

	public long getUpdatedTime() {
		return updatedTime;
	}

	public void setUpdatedTime(long updatedTime) {
		this.updatedTime = updatedTime;
	}

	public boolean getHasUpdate() {
		return hasUpdate;
	}

	public void setHasUpdate(boolean hasUpdate) {
		this.hasUpdate = hasUpdate;
	}

	@Override
	public int compareTo(Object another) {
		// Casts without checking, so comparing with an object of another type throws
		// ClassCastException.
		return compareByUpdate((OrderItem) another);
	}
	
	// items with updates come first, then the most recently updated
	public int compareByUpdate(OrderItem another) {
		if (getHasUpdate() == another.getHasUpdate()) {
			// Example: with the same flag, this time 100 and other time 200 give Long.compare(200,
			// 100) = 1, so the item at 200 sorts first.
			long time = getUpdatedTime();
			long otherTime = another.getUpdatedTime();
			// Equal times compare as 0; this order is not consistent with equals.
			return Long.compare(otherTime, time);
		} else {
			// The flagged item compares as smaller and so sorts first, whatever its time.
			return getHasUpdate() ? -1 : 1;
		}
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getServiceTitle() {
		return serviceTitle;
	}

	public void setServiceTitle(String serviceTitle) {
		this.serviceTitle = serviceTitle;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getServiceType() {
		return serviceType;
	}

	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}

	public long getGroupId() {
		return groupId;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getDetailUrl() {
		return detailUrl;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	/**
	 * Reads each key only if it is present. A value of the wrong type throws inside the try, which
	 * stops later keys from being read and leaves them at their defaults.
	 */
	public OrderItem(JSONObject json) {
		try {
			if (json.has("content")) {
				setContent(json.getString("content"));
			}
			if (json.has("status")) {
				setStatus(json.getString("status"));
			}
			if (json.has("service_type")) {
				setServiceType(json.getInt("service_type"));
			}
			if (json.has("group_id")) {
				setGroupId(json.getLong("group_id"));
			}
			if (json.has("service_title")) {
				setServiceTitle(json.getString("service_title"));
			}
			if (json.has("order_id")) {
				setOrderId(json.getString("order_id"));
			}
			if (json.has("date")) {
				setDate(json.getString("date"));
			}
			if (json.has("detail_url")) {
				setDetailUrl(json.getString("detail_url"));
			}
			if (json.has("hasUpdate")) {
				setHasUpdate(json.getBoolean("hasUpdate"));
			}
			if (json.has("updated")) {
				setUpdatedTime(json.getLong("updated"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Unset strings are null, and org.json's put with a null value removes the key. A reloaded
	 * item therefore just leaves those fields null.
	 */
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("content", getContent());
			json.put("status", getStatus());
			json.put("service_type", getServiceType());
			json.put("group_id", getGroupId());
			json.put("service_title", getServiceTitle());
			json.put("order_id", getOrderId());
			json.put("date", getDate());
			json.put("detail_url", getDetailUrl());
			json.put("hasUpdate", getHasUpdate());
			json.put("updated", getUpdatedTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	
}
