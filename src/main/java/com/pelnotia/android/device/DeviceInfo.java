package com.pelnotia.android.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.pelnotia.android.utils.StringUtils;
import com.tencent.android.tpush.XGPushConfig;

import java.util.UUID;

/**
 * This device's identity towards the server: its id and its push token.
 */
public class DeviceInfo {

	private final Context context;

	public DeviceInfo(Context context) {
		this.context = context;
	}

	/**
	 * ANDROID_ID, or a random id when there is none; kept in the preferences so it never changes.
	 */
	public String getDeviceId() {
		SharedPreferences prefs = context.getSharedPreferences("device_info", Context.MODE_PRIVATE);
		String id = prefs.getString("device_id", null);
		if (id == null) {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			if (StringUtils.isEmpty(id)) {
				// 32 hex characters once the dashes are gone.
				id = UUID.randomUUID().toString().replace("-", "");
			}
			// The stored id is what later calls return, even if ANDROID_ID changes afterwards.
			prefs.edit().putString("device_id", id).commit();
		}
		return id;
	}

	/** The XG push token, or null before push registration gave one. */
	public String getToken() {
		return XGPushConfig.getToken(context);
	}
}
