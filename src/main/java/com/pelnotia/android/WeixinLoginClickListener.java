/*
 * Starts WeChat login from LoginChooser. When the WeChat app is not installed, it tracks a login
 * event with status "not_installed" and shows a toast. Otherwise it sends a SendAuth request for
 * the snsapi_userinfo scope through chooser.wxApi and tracks status "clicked". This listener does
 * not receive the authorization answer.
 */
package com.pelnotia.android;

import android.view.View;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendAuth;

import org.json.JSONObject;

class WeixinLoginClickListener implements View.OnClickListener {
    final LoginChooser chooser;

    WeixinLoginClickListener(LoginChooser c) {
        chooser = c;
    }

    @Override
    public void onClick(View v) {
        // 埋入点击事件
        JSONObject json=new JSONObject();
        if (!chooser.wxApi.isWXAppInstalled()) {
            try {
                json.put("channel","weixin");
                json.put("status", "not_installed");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            chooser.zhuGeTrack("login", json);
            Toast.makeText(chooser, "您还没有安装微信！", Toast.LENGTH_SHORT).show();
        } else {
            SendAuth.Req req = new SendAuth.Req();
            // The state value "none" and transaction "login" are the fixed values sent with each
            // request.
            req.scope = "snsapi_userinfo";
            req.state = "none";
            req.transaction = "login";
            chooser.wxApi.sendReq(req);
            try {
                json.put("channel","weixin");
                json.put("status", "clicked");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Tracking follows sendReq, so the event records that authorization was requested, not
            // that it succeeded.
            chooser.zhuGeTrack("login", json);
        }
    }
}
