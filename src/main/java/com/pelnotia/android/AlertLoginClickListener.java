package com.pelnotia.android;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.pelnotia.android.utils.StringUtils;

/**
 * Saves the typed username onto alertLogin, then starts the login only if the name is non-empty.
 */
class AlertLoginClickListener implements View.OnClickListener {
    final AlertLogin alertLogin;

    AlertLoginClickListener(AlertLogin l) {
        alertLogin = l;
    }

    @Override
    public void onClick(View v) {
        // The username is stored before validation, so even an empty entry overwrites the previous
        // value.
        alertLogin.username = alertLogin.inputField.getText().toString();

        if (StringUtils.isEmpty(alertLogin.username))
            Toast.makeText(alertLogin, R.string.prompt_empty, Toast.LENGTH_LONG).show();
        else
            (new AlertLoginTask(alertLogin)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
