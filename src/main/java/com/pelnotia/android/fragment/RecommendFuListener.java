/*
 * Opens the FuDetail screen for one blessing when its view is clicked, passing the Blessing as the
 * "fu" extra. Before starting the activity, it records a click event with the source screen and
 * the blessing title in the analytics SDK.
 */
package com.pelnotia.android.fragment;

import android.content.Intent;
import android.view.View;

import com.pelnotia.android.FuDetail;
import com.pelnotia.android.model.Blessing;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONException;
import org.json.JSONObject;

class RecommendFuListener implements View.OnClickListener {
    final MainFragment fragment;
    final Blessing fu;

	RecommendFuListener(MainFragment mainFragment, Blessing event) {
		this.fragment = mainFragment;
		this.fu = event;
	}

	@Override
	public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), FuDetail.class);
        intent.putExtra("fu", fu);
        JSONObject properties=new JSONObject();
        // A JSONException only loses properties; the event is still tracked and the activity still
        // starts.
        try {
			properties.put("from", "MainFragment");
			properties.put("fuName", fu.getTitle());
		} catch (JSONException e) {
			e.printStackTrace();
		}
        ZhugeSDK.getInstance().track(fragment.getActivity(), "recomment_lingfu_onClick", properties);
        fragment.startActivity(intent);
	}
}
