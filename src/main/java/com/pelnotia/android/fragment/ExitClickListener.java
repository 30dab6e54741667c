/*
 * Builds and shows a confirmation dialog when the exit entry is tapped, then wires its two
 * buttons: cancel only dismisses it, while confirm dismisses it and logs out. Each tap builds a
 * fresh Dialog, so both child listeners receive that dialog instance in order to close it.
 */
package com.pelnotia.android.fragment;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.pelnotia.android.R;

class ExitClickListener implements View.OnClickListener {
	final MemberFragment owner;

	ExitClickListener(MemberFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {

		Dialog dialog = new Dialog(owner.getActivity(), R.style.DialogStyle);
		dialog.setContentView(R.layout.dialog_confirm);
		// Touches outside the dialog do not close it, so the user is expected to answer with one
		// of the two buttons.
		dialog.setCanceledOnTouchOutside(false);

		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;

		// The shared confirm layout's title is hidden, so only the centred message and the two
		// buttons are shown.
		dialog.findViewById(R.id.confirm_dialog_title).setVisibility(View.GONE);
		TextView message = (TextView) dialog
				.findViewById(R.id.confirm_dialog_message);
		message.setText("确认退出？");
		message.setGravity(Gravity.CENTER);

		Button cancel = (Button) dialog.findViewById(R.id.cancel);
		cancel.setText("取消");

		Button confirm = (Button) dialog.findViewById(R.id.confirm);
		confirm.setText("确认");

		dialog.show();
		dialog.findViewById(R.id.cancel).setOnClickListener(
				new CancelClickListener(this, dialog));

		dialog.findViewById(R.id.confirm).setOnClickListener(
				new ConfirmExitClickListener(this, dialog));
	}

}
