/*
 * Holds one person entry of a temple, with name, title, description, picture and header image,
 * tied to its owning Temple. It writes its five strings to a Parcel and reads them back in the
 * same order.
 */
package com.pelnotia.android.model;

import android.os.Parcel;

import org.json.JSONObject;

public class TempleTaoist {
	
	public String handlerName = "";
	public String handlerTitle = "";
	public String description = "";
	public String picUrl = "";
	public String headerUrl = "";
	
	final Temple temple;
	
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(handlerName);
		dest.writeString(handlerTitle);
		dest.writeString(description);
		dest.writeString(picUrl);
		dest.writeString(headerUrl);
	}
	
	public TempleTaoist(Temple temple, Parcel in) {
		this.temple = temple;
		handlerName = in.readString();
		handlerTitle = in.readString();
		description = in.readString();
		picUrl = in.readString();
		headerUrl = in.readString();
	}
	
	public TempleTaoist(Temple temple, JSONObject json) {
		this.temple = temple;
		try {
			// All five keys are required. The first missing key throws and leaves that field and
			// the rest as empty strings.
			handlerName = json.getString("handler_name");
			handlerTitle = json.getString("handler_title");
			description = json.getString("description");
			picUrl = json.getString("pic_url");
			headerUrl = json.getString("header_url");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
