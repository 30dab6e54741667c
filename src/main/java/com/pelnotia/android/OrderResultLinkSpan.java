/*
 * A clickable text span on the ShangXiangOrderResult screen that opens OrderActivity and finishes
 * the result screen, so back does not return to it.
 */
package com.pelnotia.android;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class OrderResultLinkSpan extends ClickableSpan {
    final ShangXiangOrderResult activity;

    OrderResultLinkSpan(ShangXiangOrderResult activity) {
        this.activity = activity;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // Draws the link in st_text_color with no underline, in place of the span's default look.
        textPaint.setColor(this.activity.getResources().getColor(R.color.st_text_color));
        textPaint.setUnderlineText(false);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.activity, OrderActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }

}
