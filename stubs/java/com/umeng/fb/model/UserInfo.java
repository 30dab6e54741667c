// Stand-in for Umeng feedback's UserInfo (com.umeng.fb.model): the user's contact details.
package com.umeng.fb.model;

import java.util.Map;

public class UserInfo {
	Map<String, String> contact;

	public Map<String, String> getContact() {
		return contact;
	}

	public void setContact(Map<String, String> contact) {
		this.contact = contact;
	}
}
