/*
 * Opens RegActivity in bind mode, with the "bind" extra set to true, and asks for a result under
 * request code 7. ProfileActivity can then tell the bind reply apart from its other results.
 */
package com.pelnotia.android.account;

import android.content.Intent;
import android.view.View;

class BindPhoneClickListener implements View.OnClickListener{

    final ProfileActivity activity;

    BindPhoneClickListener(ProfileActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, RegActivity.class);
        i.putExtra("bind", true);
        activity.startActivityForResult(i, 7);
    }

}
