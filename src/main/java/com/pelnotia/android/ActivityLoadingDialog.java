/*
 * Progress dialog for BaseActivity whose body is a LoadingView. Messages go to that view, and
 * showing the dialog starts the view's animation before installing it as the content.
 */
package com.pelnotia.android;

import android.app.ProgressDialog;
import android.content.Context;

import com.pelnotia.android.views.LoadingView;

public class ActivityLoadingDialog extends ProgressDialog{
	
	private LoadingView contentView;
	
	final BaseActivity activity;

	public ActivityLoadingDialog(BaseActivity activity,Context context) {
		super(context);
		this.activity = activity;
		contentView = new LoadingView(context);
	}

	@Override  
    public void setMessage(CharSequence message) {
        // Messages never reach ProgressDialog's own message field; they are held by the
        // LoadingView instead.
        contentView.setMessage(message);  
    }
	
	@Override
	public void show() {
		super.show();
		contentView.startLoading();
		setContentView(contentView);
	}

}
