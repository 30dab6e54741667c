/*
 * Opens PreviewActivity on a tapped picture. It reads the view's tag as an Integer index into the
 * activity's selectedPics and sends that list along as the images.
 */
package com.pelnotia.android;

import android.content.Intent;
import android.view.View;

class ProgressImageClickListener implements View.OnClickListener{
    final ShangXiangProgress activity;

    ProgressImageClickListener(ShangXiangProgress activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, PreviewActivity.class);
        intent.putExtra("select", (Integer)view.getTag());
        intent.putExtra("images", this.activity.selectedPics);
        this.activity.startActivity(intent);
    }
}
