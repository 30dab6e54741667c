/*
 * Click handler that opens WebviewActivity on a fixed protocol page, passing the page address as
 * the "url" extra; the form's state is not changed.
 */
package com.pelnotia.android;

import android.content.Intent;
import android.view.View;

class ShangXiangToggleListener implements View.OnClickListener {
    final ShangXiangActivity activity;

    ShangXiangToggleListener(ShangXiangActivity shangXiangActivity) {
        activity = shangXiangActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, WebviewActivity.class);
        String intentUrl = "http://www.service.example/protocol/p.do?id=2";
        intent.putExtra("url", intentUrl);
        activity.startActivity(intent);
    }
}
