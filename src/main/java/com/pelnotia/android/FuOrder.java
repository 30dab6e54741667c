/*
 * Confirms that an amulet order was paid. The done message gets a tappable span over its link
 * text, handled by FuOrderAgreementSpan.
 */
package com.pelnotia.android;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

/**
 * The amulet order is paid; its link opens my orders.
 */
public class FuOrder extends PrayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fu_order_result);
        ((TextView) findViewById(R.id.txt_title)).setText(R.string.fu_pay_title);
        findViewById(R.id.btn_title_close).setOnClickListener(new FuOrderCloseClickListener(this));
        String text = getString(R.string.fu_order_done);
        String link = getString(R.string.fu_order_link);
        SpannableString span = new SpannableString(text);
        // The span covers the first place the link text occurs in the message, so fu_order_link
        // must appear inside fu_order_done.
        span.setSpan(new FuOrderAgreementSpan(this), text.indexOf(link), text.indexOf(link) + link.length(), 0);
        TextView view = (TextView) findViewById(R.id.fu_order_done);
        view.setText(span);
        // Without LinkMovementMethod the TextView would not pass taps to the span.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
