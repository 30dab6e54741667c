/*
 * Moves focus to the touched view. Returning false leaves the event unconsumed, so the view's own
 * touch handling, such as clicks, still runs.
 */
package com.pelnotia.android.account;

import android.view.MotionEvent;
import android.view.View;

class FocusOnTouchListener implements View.OnTouchListener{

    final ProfileActivity activity;

    FocusOnTouchListener(ProfileActivity activity){
        this.activity =activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.requestFocus();
        return false;
    }

}
