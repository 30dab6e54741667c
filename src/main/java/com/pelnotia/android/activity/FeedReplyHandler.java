/*
 * Receives the saved image name in msg.obj and appends it to the feed activity's conversation as
 * an image_reply with empty text.
 */
package com.pelnotia.android.activity;

import android.os.Handler;
import android.os.Message;

class FeedReplyHandler extends Handler {
	final FeedActivity activity;

	FeedReplyHandler(FeedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.conversation.addUserReply("",

		(String) msg.obj, "image_reply", -1);

	}
}
