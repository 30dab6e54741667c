/*
 * Opens PreviewActivity at the tapped temple picture. The view's Integer tag becomes "select", and
 * the activity's pictureUrls are passed as "images". A null tag fails when it is unboxed to int.
 */
package com.pelnotia.android;

import android.content.Intent;
import android.view.View;

class SectionClickListener implements View.OnClickListener {

    final TempleV2Activity activity;

    SectionClickListener(TempleV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int idx = (Integer) v.getTag();
        Intent intent = new Intent(activity, PreviewActivity.class);
        intent.putExtra("select", idx);
        intent.putExtra("images", this.activity.pictureUrls);
        this.activity.startActivity(intent);
    }

}
