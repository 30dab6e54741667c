/*
 * Opens HandlerActivity for the clicked person. It reads a TempleTaoist from the view's tag and
 * passes its description and picture URL as the "desc" and "image" extras. The tag must be a
 * non-null TempleTaoist.
 */
package com.pelnotia.android;

import android.content.Intent;
import android.view.View;

import com.pelnotia.android.model.TempleTaoist;

class TempleHandlerClickListener implements View.OnClickListener {
    final TempleV2Activity activity;

    TempleHandlerClickListener(TempleV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TempleTaoist taoist = (TempleTaoist)view.getTag();
        Intent intent = new Intent();
        intent.setClass(this.activity, HandlerActivity.class);
        intent.putExtra("desc", taoist.description);
        intent.putExtra("image", taoist.picUrl);
        this.activity.startActivity(intent);
    }
}
