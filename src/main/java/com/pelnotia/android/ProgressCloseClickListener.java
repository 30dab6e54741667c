/*
 * Closes the FuProgress screen by calling finish() when the close view is clicked.
 */
package com.pelnotia.android;

import android.view.View;

class ProgressCloseClickListener implements android.view.View.OnClickListener {

    ProgressCloseClickListener(FuProgress fuprogress) {
        this.progress = fuprogress;
    }

    public void onClick(View view) {
        progress.finish();
    }

    final FuProgress progress;
}
