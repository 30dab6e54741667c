/*
 * Tap handler on the empty view that reloads the temple list at the fragment's current page.
 */
package com.pelnotia.android.fragment;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

	final TempleFragment owner;

	RetryClickListener(TempleFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.loadTemples();
	}

}
