/*
 * Receives the scene name that ShareDialog.loadThumbnail posts and calls shareWebpage with it on
 * this handler's thread.
 */
package com.pelnotia.android.share;

import android.os.Handler;
import android.os.Message;

class ShareHandler extends Handler {

    final ShareDialog dialog;

    ShareHandler(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        dialog.shareWebpage((String) msg.obj);
    }
}
