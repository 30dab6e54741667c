/*
 * Same loading dialog as ActivityLoadingDialog, but tied to BaseFragmentActivity. Messages go to a
 * LoadingView, and show starts its animation and installs it as the dialog's content.
 */
package com.pelnotia.android;

import android.app.ProgressDialog;
import android.content.Context;

import com.pelnotia.android.views.LoadingView;

public class FragmentLoadingDialog extends ProgressDialog {
    private LoadingView contentView;

    final BaseFragmentActivity activity;

    public FragmentLoadingDialog(BaseFragmentActivity activity,Context context) {
        super(context);
        this.activity = activity;
        contentView = new LoadingView(context);
    }

    @Override
    public void setMessage(CharSequence message) {
        // ProgressDialog's own message field is left unset.
        contentView.setMessage(message);
    }

    @Override
    public void show() {
        super.show();
        contentView.startLoading();
        setContentView(contentView);
    }
}
