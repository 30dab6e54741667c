/*
 * Opens a fixed web page in WebviewActivity when clicked, passing its address in the "url" extra,
 * on top of RegActivity.
 */
package com.pelnotia.android.account;

import android.content.Intent;
import android.view.View;

import com.pelnotia.android.WebviewActivity;

class AgreementClickListener implements View.OnClickListener{

    final RegActivity activity;

    /** Constructor */
    AgreementClickListener(RegActivity activity) {
        this.activity =activity;
    }

    @Override
    public void onClick(View v) {
        // setClass on an empty Intent targets WebviewActivity explicitly.
        Intent intent = new Intent();
        intent.setClass(activity, WebviewActivity.class);
        intent.putExtra("url",
                "http://www.prayer-service.example/protocol/p.do?id=1");
        activity.startActivity(intent);
    }

}
