/*
 * One-shot layout callback that decides whether the description needs an expand button. It
 * unregisters itself on its first call, shows temple_desc_extend only when the full text runs past
 * four lines, and then collapses the description to four lines.
 */
package com.pelnotia.android;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

class TempleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TempleV2Activity activity;

    TempleLayoutListener(TempleV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        this.activity.findViewById(R.id.desc).getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // The line count is read before setMaxLines(4), so it measures the full text. A
        // description of exactly four lines hides the button.
        if (((TextView)this.activity.findViewById(R.id.desc)).getLineCount() <= 4) {
            this.activity.findViewById(R.id.temple_desc_extend).setVisibility(View.GONE);
        } else {
            this.activity.findViewById(R.id.temple_desc_extend).setVisibility(View.VISIBLE);
        }
        ((TextView)this.activity.findViewById(R.id.desc)).setMaxLines(4);
        ((TextView)this.activity.findViewById(R.id.desc)).setText(((TextView)this.activity.findViewById(R.id.desc)).getText());
    }
}
