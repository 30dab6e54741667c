/*
 * Runs ShareDialog.loadThumbnail for one scene on its own thread, since that method opens a
 * network stream.
 */
package com.pelnotia.android.share;

class ShareRunnable implements Runnable {

    final ShareDialog dialog;
    private String scene;

    public ShareRunnable(ShareDialog shareDialog, String scene) {
        dialog = shareDialog;
        this.scene = scene;
    }

    @Override
    public void run() {
        dialog.loadThumbnail(scene);
    }
}
