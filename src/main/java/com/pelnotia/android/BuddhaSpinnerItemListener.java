/*
 * Handles a choice in the filter dialog. It closes the dialog and records the choice through
 * zhuGeTrack, and when the tag differs from the current one it resets paging and the list before
 * calling refresh. Each option view carries its tag string as its view tag.
 */
package com.pelnotia.android;

import android.view.View;

import org.json.JSONObject;

class BuddhaSpinnerItemListener implements View.OnClickListener {

    final BuddhaListActivity activity;

    BuddhaSpinnerItemListener(BuddhaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.filterDialog.dismiss();
        String tag = (String) v.getTag();
        JSONObject trackData = new JSONObject();
        try {
            trackData.put("tag", tag);
            trackData.put("action", "click");
            trackData.put("id", activity.templeId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.zhuGeTrack("buddha_spinner", trackData);

        // A null activity tag stands for "全部". Choosing "全部" again only rewrites the button label,
        // and choosing the tag already set does nothing.
        if (null == activity.tag) {
            if (tag.equals("全部")) {
                activity.filterView.setText(tag + " ▼");
                return;
            }
        } else if (activity.tag.equals(tag)) {
            return;
        }
        activity.page = 0;
        activity.buddhas.clear();
        activity.adapter.notifyDataSetChanged();
        activity.tag = tag;
        // "全部" is stored back as null, so both forms mean no filter.
        if (activity.tag.equals("全部")) {
            activity.tag = null;
        }
        activity.refresh();
    }

}
