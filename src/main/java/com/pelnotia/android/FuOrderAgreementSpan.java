/*
 * Styles a clickable span in red_500 with no underline; when tapped, it opens OrderActivity and
 * finishes the current FuOrder screen.
 */
package com.pelnotia.android;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 福订单页，跳转到订单页的 Span
 */
class FuOrderAgreementSpan extends ClickableSpan {

    final FuOrder order;

    FuOrderAgreementSpan(FuOrder ctx) {
        this.order = ctx;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(order.getResources().getColor(R.color.red_500));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent();
        intent.setClass(order, OrderActivity.class);
        order.startActivity(intent);
        // Finishing removes FuOrder from the back stack, so going back from OrderActivity does not
        // return to it.
        order.finish();
    }
}
