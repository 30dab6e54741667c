// Stand-in for Umeng feedback's Reply (com.umeng.fb.model): one message of the conversation.
package com.umeng.fb.model;

public class Reply {
	public long created_at;
	public String content;
	public String content_type;
	public String reply_id;
	public String type;
}
