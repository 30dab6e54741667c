/*
 * Row-tap handler for the temple list that logs a "temple_list" analytics event with the temple's
 * id and name, then starts a TempleDetailTask for that id on the thread-pool executor.
 */
package com.pelnotia.android.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;

import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONObject;

class TempleItemClickListener implements AdapterView.OnItemClickListener {

	final TempleFragment owner;

	TempleItemClickListener(TempleFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		TempleItem temple = (TempleItem) parent.getItemAtPosition(position);
		JSONObject properties = new JSONObject();
		// A failure while building the properties is printed, and the event is still sent with
		// whatever was added.
		try {
			properties.put("id", temple.templeId);
			properties.put("name", temple.name);
		} catch (Exception e) {
			e.printStackTrace();
		}
		ZhugeSDK.getInstance().track(owner.getActivity(), "temple_list",
				properties);

		new TempleDetailTask(owner, temple.templeId).executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
	}

}
