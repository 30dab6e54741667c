/*
 * Opens PreviewActivity on a tapped picture. It passes the view's tag, read as an Integer, as the
 * selected index and the activity's imageUrls as the image list.
 */
package com.pelnotia.android;

import android.content.Intent;
import android.view.View;

class ShiKuangImageClickListener implements View.OnClickListener {
    final ShangXiangShiKuang activity;

    ShiKuangImageClickListener(ShangXiangShiKuang activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, PreviewActivity.class);
        intent.putExtra("select", (Integer)view.getTag());
        intent.putExtra("images", this.activity.imageUrls);
        this.activity.startActivity(intent);
    }
}
