/*
 * Toggles a description text view on the worship screen between a 4-line collapsed view and an
 * effectively unlimited expanded view. On each toggle it reports an analytics event through the
 * activity's zhuGeTrack. The clicked view's tag is the only toggle state: a non-null tag means the
 * text is currently collapsed.
 */
package com.pelnotia.android;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import org.json.JSONObject;

class ActionClickListener implements View.OnClickListener {
    final WorshipActivity activity;

    ActionClickListener(WorshipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The payload is built before the tag flips, so "action" names the change this click makes
        // ("expand" when the tag was set, "close" when it was null).
        JSONObject json = new JSONObject();
        try {
            json.put("id", this.activity.buddhaId);
            json.put("groupID", this.activity.groupId);
            if (v.getTag() != null) {
                json.put("action", "expand");
            } else {
                json.put("action", "close");
            }
        } catch (Exception e) {
            // A failed put is only logged, and the event is still sent with whatever fields were
            // added.
            e.printStackTrace();
        }
        if (v.getTag() != null) {
            // Clearing the tag marks the text as expanded, so the next click takes the collapse
            // branch.
            v.setTag(null);
            ((TextView) v).setText("收起");
            ((TextView) this.activity.findViewById(R.id.tv_fo_profile))
                    .setMaxLines(1000);
            ((TextView) this.activity.findViewById(R.id.tv_fo_profile))
                    .setText(((TextView) this.activity.findViewById(R.id.tv_fo_profile))
                            .getText().toString());
        } else {
            // When collapsing while scrolled below the top of the service layout, the view scrolls
            // back to 20 pixels above that layout. Otherwise the shrinking text would leave the
            // user past it.
            View layout = this.activity.findViewById(R.id.buddha_service_layout);
            ScrollView rootView = (ScrollView) this.activity.findViewById(R.id.detail_layout);
            if (rootView.getScrollY() > layout.getTop()) {
                rootView.scrollTo(0, layout.getTop() - 20);
            }
            ((TextView) v).setText("详情");
            // Any non-null object works here, because only nullness is checked to mark the
            // collapsed state.
            v.setTag(new Object());
            ((TextView) this.activity.findViewById(R.id.tv_fo_profile))
                    .setMaxLines(4);
            ((TextView) this.activity.findViewById(R.id.tv_fo_profile))
                    .setText(((TextView) this.activity.findViewById(R.id.tv_fo_profile))
                            .getText().toString());
        }
        this.activity.zhuGeTrack("buddha", json);
    }
}
