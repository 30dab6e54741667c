/*
 * Handles a tap on one of the four top-row tag cells that MainFragment.populateTags builds. It
 * records an analytics event naming the tag, then opens PrayDetailActivity with that tag's title
 * in the extras.
 */
package com.pelnotia.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONException;
import org.json.JSONObject;

class TopTagClickListener implements android.view.View.OnClickListener {

    TopTagClickListener(MainFragment mainFragment, int index) {
        fragment = mainFragment;
        tagIndex = index;
    }

    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), com.pelnotia.android.activity.PrayDetailActivity.class);
        Bundle bundle = new Bundle();
        // tagIndex must be 0 to 3, because TOP_TAG_TITLES holds four entries; populateTags passes
        // j from its four-step inner loop.
        bundle.putString("title", fragment.TOP_TAG_TITLES[tagIndex]);
        JSONObject jsonobject = new JSONObject();
        // A JSONException only loses the event properties; the tracking call and the screen start
        // still run.
        try {
            jsonobject.put("from", "MainFragment");
            jsonobject.put("tag", fragment.TOP_TAG_TITLES[tagIndex]);
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
        ZhugeSDK.getInstance().track (fragment.getActivity(), "main_tag_onClick", jsonobject);
        // The extras are attached before startActivity, since the Intent is handed over as it
        // stands at that call.
        intent.putExtras(bundle);
        fragment.startActivity(intent);
    }

    final MainFragment fragment;
    final int tagIndex;
}
