/*
 * Keeps the signed-in user's profile in the private "account" SharedPreferences file, which
 * UserProfile.saveToPrefs writes with the same keys that loadProfile reads. isLoggedIn gets its
 * answer from a fresh loadProfile on each call rather than from a cached object. logout first
 * overwrites that file with an empty profile and clears the local store. It then registers for
 * push again, asks the server in the background to drop the device token, and finally broadcasts a
 * logout intent.
 */
package com.pelnotia.android.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.tencent.android.tpush.XGPushManager;

import com.pelnotia.android.dao.LocalDao;
import com.pelnotia.android.device.DeviceInfo;
import com.pelnotia.android.receiver.AccountListener;
import com.pelnotia.android.utils.StringUtils;

/*
 * 管理账户和账户的信息 
 */

public class AccountManager implements AccountListener {
	/**
	 * Used for preference access, broadcasts and push registration, so it is held for the
	 * manager's whole lifetime.
	 */
	private Context context;
	private static String historyPrefName = "history";
	private static String profilePrefName = "profile";
	private String pushToken;
	private DeviceInfo deviceInfo;

	public AccountManager(Context context) {
		this.context = context;
	}

	// 加载用户信息
	public UserProfile loadProfile() {
		SharedPreferences prefs = context.getSharedPreferences("account", Context.MODE_PRIVATE);

		// Missing keys fall back to 0, null or false, so on a fresh install this yields a profile
		// with a null name and gender 0, which isLoggedIn treats as not logged in.
		long userID = prefs.getLong("userID", 0L);
		UserProfile profile = new UserProfile();
		profile.setUserId(userID);
		profile.setHttpToken(prefs.getString("httpToken", null));
		profile.setHeader(prefs.getString("header", null));
		profile.setNick(prefs.getString("nick", null));
		profile.setPhone(prefs.getString("phone", null));
		profile.setRegTime(prefs.getString("reg_time", null));
		profile.setName(prefs.getString("name", null));
		profile.setProvince(prefs.getString("province", null));
		profile.setCity(prefs.getString("city", null));
		profile.setGender(prefs.getInt("gender", 0));
		profile.setBirthday(prefs.getString("birthday", null));
		profile.setBirthtime(prefs.getString("birthtime", null));
		profile.setLunar(prefs.getBoolean("lunar", false));
		profile.setModified(prefs.getLong("modified", 0L));

		profile.setContact(prefs.getString("contact", null));
		profile.setAddrProvince(prefs.getString("addr_province", null));
		profile.setAddrCity(prefs.getString("addr_city", null));
		profile.setAddrDetail(prefs.getString("addr_detail", null));
		profile.setAddrFrom(prefs.getString("addr_from", null));
		profile.setAddrPhone(prefs.getString("addr_phone", null));

		return profile;
	}

	// true only when name, province, city, birthday and gender are all filled in
	public boolean isLoggedIn() {
		// Preferences are read again on every call, so the result reflects the latest saveToPrefs
		// commit.
		UserProfile profile = loadProfile();
		if (StringUtils.isEmpty(profile.getName())
				|| StringUtils.isEmpty(profile.getProvince())
				|| StringUtils.isEmpty(profile.getCity())
				|| StringUtils.isEmpty(profile.getBirthday())
				|| profile.getGender() == 0)
			return false;
		return true;
	}

	@Override
	public void setPushToken(String token) {
		// A null token is ignored, keeping whatever token was stored before.
		if (token != null) {
			this.pushToken = token;
		}
	}

	// 清空用户账户信息
	public void logout() {
		// A new UserProfile has only default fields, so saving it resets the numeric keys to 0 or
		// false and removes the string keys, which loadProfile then reads back as null.
		UserProfile profile = new UserProfile();
		profile.saveToPrefs(context);

		deviceInfo = new DeviceInfo(context);

		LocalDao.getInstance(context).clearAll();

		// 重新注册信鸽
		XGPushManager.registerPush(this.context.getApplicationContext());

		// The server request only starts when the device has a token; it runs on the thread pool,
		// so logout does not wait for it.
		if (deviceInfo.getToken() != null) {
			LogoutPushTask pushTask = new LogoutPushTask(this, this.context,
					deviceInfo.getToken());
			pushTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}

		// Sent last, after preferences and the local store are cleared, so receivers that reload
		// the profile see the empty state.
		context.sendBroadcast(new Intent(
				"com.pelnotia.android.user_logout"));

	}

}
