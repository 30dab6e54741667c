/*
 * Runs ImageSaver.saveImageSync off the UI thread and, back on the UI thread, posts the saved
 * filename to the caller's Handler.
 */
package com.pelnotia.android.activity;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

final class SaveImageTask extends AsyncTask<Void, Void, Boolean> {
    final Context context;
    final Uri uri;
    final String filename;
    final Handler handler;
    
    SaveImageTask(final Context context, final Uri uri, final String filename, final Handler handler) {
        super();
        this.context = context;
        this.uri = uri;
        this.filename = filename;
        this.handler = handler;
    }
    
    @Override
    protected Boolean doInBackground(final Void... params) {
        // Runs on the worker thread; params carries nothing, since ImageSaver.saveImageAsync
        // starts the task with no arguments.
        return saveInBackground(params);
    }
    
    @Override
    protected void onPostExecute(final Boolean result) {
        notifySaved(result);
    }
    
    protected Boolean saveInBackground(final Void... params) {
        return ImageSaver.saveImageSync(context, uri, filename);
    }
    
    protected void notifySaved(final Boolean result) {
        super.onPostExecute(result);
        // Only a true result sends a Message, with the filename as its obj; a false result leaves
        // the handler uninformed.
        if (result.booleanValue()) {
            final Message message = new Message();
            message.obj = filename;
            handler.sendMessage(message);
        }
    }
}
