// Stand-in for Umeng feedback's Conversation (com.umeng.fb.model): the app's feedback thread, stored in its preferences as it grows.
package com.umeng.fb.model;

import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Conversation {
	public static final String PREFS = "umeng_fb_stand_in";
	final SharedPreferences prefs;

	public Conversation(SharedPreferences prefs) {
		this.prefs = prefs;
	}

	public List<Reply> getReplyList() {
		List<Reply> list = new ArrayList<Reply>();
		try {
			JSONArray stored = new JSONArray(prefs.getString("replies", "[]"));
			for (int i = 0; i < stored.length(); i++) {
				JSONObject json = stored.getJSONObject(i);
				Reply reply = new Reply();
				reply.created_at = json.getLong("created_at");
				reply.content = json.getString("content");
				reply.content_type = json.getString("content_type");
				reply.reply_id = json.getString("reply_id");
				reply.type = json.getString("type");
				list.add(reply);
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return list;
	}

	public void addUserReply(String content) {
		addUserReply(content, UUID.randomUUID().toString(), "text_reply", -1);
	}

	/**
	 * audioDuration is ignored, and the reply is kept only in these preferences, whereas Umeng's
	 * conversation also sends it to Umeng's server.
	 */
	public void addUserReply(String content, String replyId, String contentType, float audioDuration) {
		try {
			JSONArray stored = new JSONArray(prefs.getString("replies", "[]"));
			stored.put(new JSONObject().put("created_at", System.currentTimeMillis()).put("content", content)
					.put("content_type", contentType).put("reply_id", replyId).put("type", "user_reply"));
			prefs.edit().putString("replies", stored.toString()).commit();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
