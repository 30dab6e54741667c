package com.pelnotia.android.dao;

import android.content.Context;

import com.pelnotia.android.model.OrderCache;

/**
 * The signed-in user's data kept on the device: the order cache.
 */
public class LocalDao {
	private final Context context;

	private LocalDao(Context context) {
		this.context = context;
	}

	/**
	 * Each call returns a new instance that holds only the context.
	 */
	public static LocalDao getInstance(Context context) {
		return new LocalDao(context);
	}

	/**
	 * Only the order cache is cleared.
	 */
	public void clearAll() {
		OrderCache.getInstance(context).clearAll();
	}
}
