/*
 * Click handler that opens a help page in the in-app web view, passing its address and a screen
 * title as the "url" and "title" extras.
 */
package com.pelnotia.android.fragment;

import android.content.Intent;
import android.view.View;

import com.pelnotia.android.WebviewActivity;

class HelpClickListener implements View.OnClickListener {

	final MemberFragment owner;

	HelpClickListener(MemberFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent();
		intent.putExtra("url", "http://www.templeapp.example/help/index.do");
		intent.putExtra("title", "帮助中心");
		intent.setClass(owner.getActivity(), WebviewActivity.class);
		owner.startActivity(intent);
	}

}
