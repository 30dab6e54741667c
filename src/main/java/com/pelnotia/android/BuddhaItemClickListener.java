/*
 * Opens WorshipActivity for the tapped BuddhaGroup, filling the intent from the group's first item
 * plus the group's knowName.
 */
package com.pelnotia.android;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class BuddhaItemClickListener implements AdapterView.OnItemClickListener {

	final BuddhaListActivity activity;

	BuddhaItemClickListener(BuddhaListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int position, long id) {

		Intent intent = new Intent();
		// The adapter must return BuddhaGroup objects with at least one item, since every extra
		// reads items.get(0), which throws on an empty list.
		BuddhaGroup booth = (BuddhaGroup) adapterView.getItemAtPosition(position);
		Log.d(BuddhaListActivity.logTag, booth.knowName + " "
				+ booth.items.get(0).templeName);
		intent.putExtra("templeID", booth.items.get(0).templeId);
		intent.putExtra("templeName", booth.items.get(0).templeName);
		intent.putExtra("buddhaID", booth.items.get(0).buddhaId);
		// The name passed on comes from the group, not from its first item.
		intent.putExtra("buddhaName", booth.knowName);
		intent.putExtra("like_count", booth.items.get(0).likeCount);
		intent.putExtra("price",booth.items.get(0).price);
		intent.setClass(activity, WorshipActivity.class);
		activity.startActivity(intent);
	}
}
