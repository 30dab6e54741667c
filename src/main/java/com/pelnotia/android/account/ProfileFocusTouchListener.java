/*
 * Whichever view is touched, focus moves to ProfileActivity's birthdayEdit. Returning false leaves
 * the event unconsumed, so the touched view still handles it, including any click.
 */
package com.pelnotia.android.account;

import android.view.MotionEvent;
import android.view.View;

/** Profile focus touch listener*/
class ProfileFocusTouchListener implements View.OnTouchListener{

    final ProfileActivity activity;

    /** Constructor */
    ProfileFocusTouchListener(ProfileActivity activity){
        this.activity =activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.birthdayEdit.requestFocus();
        return false;
    }

}
