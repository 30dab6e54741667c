package com.pelnotia.android;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.pelnotia.android.utils.StringUtils;

/**
 * Saves the typed password onto alertLogin, then starts the login only if it is non-empty.
 */
class AlertLoginClickListener implements View.OnClickListener {
    final AlertLogin alertLogin;

    AlertLoginClickListener(AlertLogin l) {
        alertLogin = l;
    }

    @Override
    public void onClick(View v) {
        // The password is stored before validation, so even an empty entry overwrites the previous
        // value.
        alertLogin.password = alertLogin.inputField.getText().toString();

        if (StringUtils.isEmpty(alertLogin.password))
            Toast.makeText(alertLogin, R.string.prompt_empty, Toast.LENGTH_LONG).show();
        else
            (new AlertLoginTask(alertLogin)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
