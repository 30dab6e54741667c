/*
 * Click handler for one blessing row on the detail screen. It records the analytics event
 * praydetail_lingfu_onClick with the source screen and the blessing title. It then opens FuDetail
 * with the blessing passed as the fu extra.
 */
package com.pelnotia.android.activity;

import android.content.Intent;
import android.view.View;

import com.pelnotia.android.FuDetail;
import com.pelnotia.android.model.Blessing;

import org.json.JSONException;
import org.json.JSONObject;

class LingfuClickListener implements View.OnClickListener {
	final PrayDetailActivity activity;
	final Blessing blessing;
	LingfuClickListener(PrayDetailActivity activity, Blessing blessing) {
		this.activity = activity;
		this.blessing = blessing;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, FuDetail.class);
		intent.putExtra("fu", blessing);
		JSONObject properties = new JSONObject();

		try {
			properties.put("from", "PrayDetailActivity");
			properties.put("lingfuName",blessing.getTitle());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.zhuGeTrack("praydetail_lingfu_onClick", properties);

		activity.startActivity(intent);
	}

}
