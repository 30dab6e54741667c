/*
 * On any touch of the bound view, moves focus to birthdayInput. It returns false so the touch
 * still reaches the view's normal handling.
 */
package com.pelnotia.android;

import android.view.MotionEvent;
import android.view.View;

class FocusOnTouchListener implements android.view.View.OnTouchListener {

    FocusOnTouchListener(FuOrderActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View view, MotionEvent motionevent) {
        activity.birthdayInput.requestFocus();
        return false;
    }

    final FuOrderActivity activity;
}
