/*
 * Gives focus to a touched view and returns false, so the touch still reaches the view's own
 * handling, such as clicks or text entry.
 */
package com.pelnotia.android;

import android.view.MotionEvent;
import android.view.View;

class AddressTouchListener implements View.OnTouchListener {
    final ShangXiangActivity activity;

        AddressTouchListener(ShangXiangActivity shangXiangActivity) {
            activity = shangXiangActivity;
        }

        @Override
        public boolean onTouch(View view,
                               MotionEvent event) {
            view.requestFocus();
            return false;
        }
    }
