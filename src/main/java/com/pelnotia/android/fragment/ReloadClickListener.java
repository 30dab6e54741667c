/*
 * Reloads the service list when the empty view is clicked, by calling
 * ServiceListFragment.loadServices.
 */
package com.pelnotia.android.fragment;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final ServiceListFragment fragment;

	ReloadClickListener(ServiceListFragment serviceListFragment) {
		this.fragment = serviceListFragment;
	}

	@Override
	public void onClick(View view) {
		fragment.loadServices();
	}
}
