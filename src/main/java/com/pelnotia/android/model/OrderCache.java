/*
 * Keeps a process-wide cache of order items in the SharedPreferences file "order". It stores a
 * JSON array under "data", the last sync time under "ts", and a comma-separated list of updated
 * order ids under "update". The constructor loads and sorts the saved items. updateOrders merges a
 * fresh server list into memory and writes it back, and markUpdateRead clears update flags.
 * nextItems hands out items from a read cursor, which resetCursor and a non-empty updateOrders
 * rewind.
 */
package com.pelnotia.android.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.pelnotia.android.utils.StringUtils;

public class OrderCache {
	
	private static volatile OrderCache instance = null;
	
	private SharedPreferences prefs;
	private List items;
	
	/**
	 * Index of the next item that nextItems returns. It only grows until resetCursor, a non-empty
	 * updateOrders or clearAll sets it back to 0.
	 */
	private int readIndex = 0;
	
	/**
	 * Set to true once any merge matches a cached order id; nothing in this class sets it back.
	 */
	private boolean updated = false;

	/**
	 * Double-checked locking on the volatile field creates one instance per process. The first
	 * caller's Context decides which preferences are opened, and later contexts are ignored.
	 */
	public static OrderCache getInstance(Context context) {
		if (instance == null) {
			synchronized (OrderCache.class) {
				if (instance == null) {
					instance = new OrderCache(context);
				}
			}
		}
		return instance;
	}
	
	private OrderCache(Context context) {
		prefs = context.getSharedPreferences("order", Context.MODE_PRIVATE);
		items = new ArrayList();
		String data = prefs.getString("data", null);
		if (!StringUtils.isEmpty(data)) {
			try {
				JSONArray jsonOrders = new JSONArray(data);
				for (int i = 0; i < jsonOrders.length(); i++) {
					JSONObject jsonOrder = jsonOrders.getJSONObject(i);
					OrderItem item = new OrderItem(jsonOrder);
					items.add(item);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Runs even when parsing fails partway, so items read before the failure are kept and put
		// in order.
		Collections.sort(items);
	}
	
	/**
	 * Returns every item from the cursor to the end and moves the cursor to the end. A second call
	 * without resetCursor therefore returns an empty list.
	 */
	public List nextItems() {
		List ret = new ArrayList();
		while (readIndex < items.size()) {
			OrderItem item = (OrderItem) items.get(readIndex++);
			ret.add(item);
		}
		return ret;
	}
	
	public void resetCursor() {
		readIndex = 0;
	}
	
	/**
	 * With an empty list, only the timestamp is written; the cache, the cursor and the "update"
	 * key stay unchanged. Example: cached A and B with incoming B and C leave A plus the incoming
	 * B and C. The new B is flagged, and "update" is set to "B".
	 */
	public void updateOrders(List orders, long updateTime) {
		Editor editor = prefs.edit();
		editor.putLong("ts", updateTime);
		if (orders.size() > 0) {
			resetCursor();
			// cached orders that also arrive in the new list are replaced and flagged as updated
			List remain = new ArrayList();
			List updateIds = new ArrayList();
			for (int i = 0; i < items.size(); i++) {
				// The updated field records that any merge matched; matched covers only the
				// current cached item.
				boolean matched = false;
				for (int j = 0; j < orders.size(); j++) {
					// For each cached item, the break stops at the first incoming order with the
					// same id.
					if (((OrderItem) items.get(i)).getOrderId().equals(((OrderItem) orders.get(j)).getOrderId())) {
						this.updated = true;
						updateIds.add(((OrderItem) orders.get(j)).getOrderId());
						((OrderItem) orders.get(j)).setHasUpdate(true);
						matched = true;
						break;
					}
				}
				if (!matched) {
					remain.add(items.get(i));
				}
			}
			remain.addAll(orders);
			items.clear();
			items.addAll(remain);
			Collections.sort(items);
			try {
				JSONArray datas = new JSONArray();
				for (Iterator it = items.iterator(); it.hasNext();) {
					OrderItem item = (OrderItem) it.next();
					datas.put(item.toJson());
				}
				editor.putString("data", datas.toString());
				
				// "update" is overwritten with only the ids matched in this merge. Ids from an
				// earlier merge that have not been read are not carried over.
				if (updateIds.size() > 0) {
					StringBuilder ids = new StringBuilder();
					for (Iterator it = updateIds.iterator(); it.hasNext();) {
						String uid = (String) it.next();
						if (ids.length() > 0) {
							ids.append(",");
						}
						ids.append(uid);
					}
					editor.putString("update", ids.toString());
				} else {
					editor.putString("update", "");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// commit writes synchronously, so the timestamp is saved even when orders is empty or
		// building the JSON failed.
		editor.commit();
	}
	
	public long getTimestamp() {
		return prefs.getLong("ts", 0);
	}
	
	/**
	 * Clears every preference key, including "ts", so getTimestamp returns 0 afterwards.
	 */
	public void clearAll() {
		prefs.edit().clear().commit();
		if (items != null) {
			items.clear();
		}
		readIndex = 0;
	}
	
	public String getUpdateIds() {
		return prefs.getString("update", null);
	}
	
	/**
	 * With an id, clears that order's flag, rewrites "data" at the first match, and removes every
	 * occurrence of the id from "update". With null, clears every flag and empties "update".
	 */
	public void markUpdateRead(String id) {
		if (id != null) {
			//从订单列表中把这个订单的标识清除
			for (int i = 0; i < items.size(); i++) {
				if (((OrderItem) items.get(i)).getOrderId().equals(id)) {
					((OrderItem) items.get(i)).setHasUpdate(false);
					JSONArray datas = new JSONArray();
					for (Iterator it = items.iterator(); it.hasNext();) {
						OrderItem item = (OrderItem) it.next();
						datas.put(item.toJson());
					}
					prefs.edit().putString("data", datas.toString()).commit();
					break;
				}
			}
			//更新的订单id中把id去掉
			String updateOrders = prefs.getString("update", null);
			if (!StringUtils.isEmpty(updateOrders)) {
				// Example: "A,B,A" with id A leaves only B, which is saved as "B". If nothing
				// remains, an empty string is stored.
				String[] ids = updateOrders.split(",");
				List remains = new ArrayList();
				for (int i = 0; i < ids.length; i++) {
					if (!ids[i].equals(id)) {
						remains.add(ids[i]);
					}
				}
				if (remains.size() > 0) {
					StringBuilder updates = new StringBuilder();
					for (Iterator it = remains.iterator(); it.hasNext();) {
						String uid = (String) it.next();
						if (updates.length() > 0) {
							updates.append(",");
						}
						updates.append(uid);
					}
					prefs.edit().putString("update", updates.toString()).commit();
				} else {
					prefs.edit().putString("update", "").commit();
				}
			}
		} else {
			JSONArray datas = new JSONArray();
			for (Iterator it = items.iterator(); it.hasNext();) {
				OrderItem item = (OrderItem) it.next();
				item.setHasUpdate(false);
				datas.put(item.toJson());
			}
			prefs.edit().putString("data", datas.toString()).commit();
			prefs.edit().putString("update", "").commit();
		}
		
	}
}
