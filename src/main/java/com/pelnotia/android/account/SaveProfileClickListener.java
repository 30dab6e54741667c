package com.pelnotia.android.account;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.pelnotia.android.R;
import com.pelnotia.android.utils.StringUtils;

class SaveProfileClickListener implements View.OnClickListener{

    final ProfileActivity activity;

    SaveProfileClickListener(ProfileActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // The checks run in order and the first failure shows its toast. A save starts only when
        // both text lengths are 100 or less and addrPhoneEdit is either empty or passes
        // isValidPhone.
        if (activity.addrFromEdit.getText().toString().length() > 100) {
            Toast.makeText(activity, R.string.exceed_100_character_limit,
                    Toast.LENGTH_SHORT).show();
        }else if (activity.addrDetailEdit.getText().toString().length() > 100) {
            Toast.makeText(activity, R.string.exceed_100_character_limit,
                    Toast.LENGTH_SHORT).show();
        } else if(!StringUtils.isEmpty(activity.addrPhoneEdit.getText().toString())){
            if(StringUtils.isValidPhone(activity.addrPhoneEdit.getText().toString())){
                // Runs on the thread pool so it is not held up behind other AsyncTasks.
                new SaveProfileTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }else{
                Toast.makeText(activity,  R.string.phone_invalid,
                        Toast.LENGTH_SHORT).show();
            }
        }else{
            new SaveProfileTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

}
