/*
 * Starts QQ login from LoginChooser after tracking a login event with channel "qq" and status
 * "clicked". If chooser.tencent already has a valid session, its open id and access token go
 * straight to loginWithQq. Otherwise tencent.login runs with the listed scopes and a
 * QqLoginListener.
 */
package com.pelnotia.android;

import android.view.View;

import org.json.JSONObject;

class QqLoginClickListener implements View.OnClickListener
{
	final LoginChooser chooser;

	QqLoginClickListener(LoginChooser c)
	{
		this.chooser = c;
	}

	@Override
	public void onClick(View v)
	{
		JSONObject json=new JSONObject();
		try
		{
			json.put("channel","qq");
			json.put("status", "clicked");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		chooser.zhuGeTrack("login", json);
		
		if (chooser.tencent.isSessionValid())
			chooser.loginWithQq(chooser.tencent.getOpenId(), chooser.tencent.getAccessToken());
		else
			chooser.tencent.login(chooser,
					"get_user_info,get_simple_userinfo,get_user_profile," + "get_app_friends,add_share,"
							+ "add_topic,list_album,upload_pic,add_album,set_user_face,get_vip_info,"
							+ "get_vip_rich_info,get_intimate_friends_weibo,match_nick_tips_weibo",
					new QqLoginListener(this));
	}
}
