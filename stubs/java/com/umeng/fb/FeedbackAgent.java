// Stand-in for Umeng feedback's FeedbackAgent (com.umeng.fb): one conversation and one user info per app, kept in its preferences.
package com.umeng.fb;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FeedbackAgent {
	final SharedPreferences prefs;

	public FeedbackAgent(Context context) {
		prefs = context.getSharedPreferences(Conversation.PREFS, 0);
	}

	public Conversation getDefaultConversation() {
		return new Conversation(prefs);
	}

	// null until setUserInfo has stored one
	public UserInfo getUserInfo() {
		String stored = prefs.getString("contact", null);
		if (stored == null)
			return null;
		UserInfo info = new UserInfo();
		Map<String, String> contact = new HashMap<String, String>();
		try {
			JSONObject json = new JSONObject(stored);
			for (Iterator<String> keys = json.keys(); keys.hasNext();) {
				String key = keys.next();
				contact.put(key, json.getString(key));
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		info.setContact(contact);
		return info;
	}

	public void setUserInfo(UserInfo info) {
		prefs.edit().putString("contact", new JSONObject(info.getContact()).toString()).commit();
	}

	// There is no Umeng server: the copy setUserInfo stored is all there is to send.
	public void updateUserInfo() {
	}

	// There is no Umeng server: replies are stored as they are added, and no developer reply comes back.
	public void sync() {
	}
}
