/*
 * Click handler that empties the image loader's disk cache and then the order cache for the
 * owner's activity, then shows a short toast.
 */
package com.pelnotia.android.fragment;

import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelnotia.android.R;
import com.pelnotia.android.model.OrderCache;

class ClearCacheClickListener implements View.OnClickListener {

	final MemberFragment owner;

	ClearCacheClickListener(MemberFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {

		// Only the disk cache is cleared here; the image loader's memory cache is left as it is.
		ImageLoader.getInstance().clearDiskCache();
		OrderCache.getInstance(owner.getActivity()).clearAll();

		Toast.makeText(owner.getActivity(), R.string.logout_success_notice, Toast.LENGTH_SHORT).show();
	}

}
