/*
 * Confirm-button handler for the exit dialog: it dismisses the dialog, logs out through a new
 * AccountManager, then asks the member fragment to rebind its account view.
 */
package com.pelnotia.android.fragment;

import android.app.Dialog;
import android.view.View;

import com.pelnotia.android.account.AccountManager;

class ConfirmExitClickListener implements View.OnClickListener {

	final ExitClickListener owner;
	final Dialog dialog;

	ConfirmExitClickListener(ExitClickListener owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {

		dialog.dismiss();

		// owner.owner is the member fragment that opened the dialog through ExitClickListener.
		AccountManager mgr = new AccountManager(owner.owner.getActivity());
		mgr.logout();
		owner.owner.bindAccount();
	}

}
