/*
 * Opens WebviewActivity for the protocol page, whose address is passed in the "url" extra.
 */
package com.pelnotia.android;

import android.content.Intent;
import android.view.View;

class ProtocolClickListener implements android.view.View.OnClickListener {

    ProtocolClickListener(FuOrderActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Intent intent = new Intent(activity, WebviewActivity.class);
        intent.putExtra("url", "http://www.fu-service.example/protocol/p.do?id=4");
        activity.startActivity(intent);
    }

    final FuOrderActivity activity;
}
