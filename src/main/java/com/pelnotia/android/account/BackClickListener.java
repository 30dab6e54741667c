/*
 * Finishes the owning RegActivity when the view this listener is attached to is clicked.
 */
package com.pelnotia.android.account;

import android.view.View;

class BackClickListener implements View.OnClickListener{

    final RegActivity activity;

    BackClickListener(RegActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
