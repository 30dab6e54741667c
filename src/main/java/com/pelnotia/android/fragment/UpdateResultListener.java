/*
 * Turns the update agent's result code into feedback: code 0 opens the agent's update dialog with
 * the response, and codes 1 to 3 each show a short toast.
 */
package com.pelnotia.android.fragment;

import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateResultListener implements UmengUpdateListener {

	final UpdateClickListener owner;

	UpdateResultListener(UpdateClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onUpdateReturned(int errorCode, UpdateResponse updateInfo) {

		// Other codes show nothing.
		switch (errorCode) {
		case 0: // has update
			// owner.owner is the member fragment whose activity hosts the dialog and the toasts.
			UmengUpdateAgent.showUpdateDialog(owner.owner.getActivity(),
					updateInfo);
			break;
		case 1: // has no update
			Toast.makeText(owner.owner.getActivity(), "您已经安装最新版本！", Toast.LENGTH_SHORT).show();
			break;
		case 2: // none wifi
			Toast.makeText(owner.owner.getActivity(), "请检查您的网络！", Toast.LENGTH_SHORT).show();
			break;
		case 3: // time out
			Toast.makeText(owner.owner.getActivity(), "连接超时！", Toast.LENGTH_SHORT).show();
			break;
		}
	}

}
