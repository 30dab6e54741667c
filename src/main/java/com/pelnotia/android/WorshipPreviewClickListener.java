/*
 * Opens PreviewActivity at the tapped picture. The view's Integer tag is passed as "select", and
 * the activity's picUrls are passed as "images". A non-Integer tag fails the cast, and a null tag
 * is passed on as a null extra.
 */
package com.pelnotia.android;

import android.content.Intent;
import android.view.View;

class WorshipPreviewClickListener implements View.OnClickListener {
    final WorshipActivity activity;


    WorshipPreviewClickListener(WorshipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, PreviewActivity.class);
        intent.putExtra("select", (Integer) v.getTag());
        intent.putExtra("images", this.activity.picUrls);
        this.activity.startActivity(intent);
    }
}
