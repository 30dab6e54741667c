/*
 * Opens WebviewActivity for one recommended event row built by MainFragment.populateItems. It
 * passes the URL captured when the row was made and records an analytics click before starting the
 * screen.
 */
package com.pelnotia.android.fragment;

import android.content.Intent;
import android.view.View;

import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONException;
import org.json.JSONObject;

class RecommendClickListener implements android.view.View.OnClickListener {

    RecommendClickListener(MainFragment mainFragment, String eventUrl) {
        fragment = mainFragment;
        // The URL is fixed for each row when it is built, so a later reload does not change where
        // an existing row leads.
        url = eventUrl;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), com.pelnotia.android.WebviewActivity.class);
        // The web screen receives the page to load under the "url" key.
        intent.putExtra("url", url);
        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("form", "MainFragment");
            jsonobject.put("eventName", "\u63A8\u8350\u6D3B\u52A8");
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
        ZhugeSDK.getInstance().track (fragment.getActivity(), "recommend_event_onClick");
        fragment.startActivity(intent);
    }

    final MainFragment fragment;
    final String url;
}
