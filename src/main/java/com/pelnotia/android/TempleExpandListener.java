/*
 * Toggles the temple description between collapsed and expanded, and logs each toggle through
 * zhuGeTrack with the temple's id, name and action. The button's tag is the only state: non-null
 * means the click expands and clears the tag, null means the click collapses and sets it.
 */
package com.pelnotia.android;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import org.json.JSONObject;

class TempleExpandListener implements View.OnClickListener {
    final TempleV2Activity activity;

    TempleExpandListener(TempleV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TextView descView = (TextView)this.activity.findViewById(R.id.desc);
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("id", this.activity.temple.getId());
            jSONObject.put("name", this.activity.temple.getName());
            if (view.getTag() != null) {
                jSONObject.put("action", "expand");
            } else {
                jSONObject.put("action", "close");
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // A tag on the button marks the description as currently collapsed.
        if (view.getTag() != null) {
            view.setTag(null);
            ((TextView)view).setText("\u6536\u8d77");
            // Raising the limit to 1000 lines shows the whole text. The same text is set again
            // after each limit change, in both branches.
            descView.setMaxLines(1000);
            descView.setText(descView.getText().toString());
        } else {
            ScrollView scrollView = (ScrollView)this.activity.findViewById(R.id.container);
            // If the page has scrolled past the top of the description, collapsing scrolls back to
            // 20 pixels above it, so the shortened text stays in view.
            if (scrollView.getScrollY() > descView.getTop()) {
                scrollView.scrollTo(0, descView.getTop() - 20);
            }
            ((TextView)view).setText("\u8be6\u60c5");
            view.setTag(new Object());
            descView.setMaxLines(4);
            descView.setText(descView.getText().toString());
        }
        this.activity.zhuGeTrack("temple", jSONObject);
    }
}
