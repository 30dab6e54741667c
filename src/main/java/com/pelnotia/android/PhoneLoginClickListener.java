/*
 * Opens LoginActivity for a result under LoginChooser.loginRequestCode. It then records a login
 * event with channel "phone" and status "clicked" through the chooser's zhuGeTrack.
 */
package com.pelnotia.android;

import android.content.Intent;
import android.view.View;

import org.json.JSONObject;

class PhoneLoginClickListener implements View.OnClickListener
{
	final LoginChooser chooser;

	PhoneLoginClickListener(LoginChooser c)
	{
		chooser = c;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		intent.setClass(chooser, LoginActivity.class);
		chooser.startActivityForResult(intent, LoginChooser.loginRequestCode);
		//统计添加
		JSONObject json=new JSONObject();
		// A failed put is only printed. The event is still tracked with whatever fields were
		// added.
		try
		{
			json.put("channel","phone");
			json.put("status", "clicked");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		chooser.zhuGeTrack("login", json);
	}
}
