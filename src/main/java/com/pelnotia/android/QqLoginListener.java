/*
 * Receives the QQ SDK's login callback for QqLoginClickListener. onComplete casts the response to
 * JSONObject, and when ret is 0 it passes openid and access_token to the chooser's loginWithQq.
 * Errors, cancellation, nonzero ret values and missing keys all end without any effect beyond a
 * printed stack trace.
 */
package com.pelnotia.android;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QqLoginListener implements IUiListener
{
	final QqLoginClickListener owner;

	QqLoginListener(QqLoginClickListener o)
	{
		owner = o;
	}

	@Override
	public void onComplete(Object response)
	{
		onLoginResult((JSONObject) response);
	}

	@Override
	public void onError(UiError error)
	{
	}

	@Override
	public void onCancel()
	{
	}

	public void onLoginResult(JSONObject res)
	{
		try
		{
			int ret = res.getInt("ret");
			if (ret == 0)
			{
				String openId = res.getString("openid");
				String token = res.getString("access_token");
				owner.chooser.loginWithQq(openId, token);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
