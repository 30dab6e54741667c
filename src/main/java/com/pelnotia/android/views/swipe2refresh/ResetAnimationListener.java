/*
 * Settles the spinner when its reset animation finishes. While refreshing, it shows the ring at
 * full opacity, starts it and notifies the listener; otherwise it stops the ring, hides the
 * spinner and returns it to its start.
 */
package com.pelnotia.android.views.swipe2refresh;

import android.view.View;
import android.view.animation.Animation;

class ResetAnimationListener implements Animation.AnimationListener {
	final SwipeRefreshLayoutBottom owner;

	ResetAnimationListener(SwipeRefreshLayoutBottom owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (owner.isRefreshing) {
			// Make sure the progress view is fully visible
			owner.progressDrawable.setAlpha(255);
			owner.progressDrawable.start();
			// Notification needs both the notifyOnRefresh flag and a listener; if either is
			// missing, the ring still spins.
			if (owner.notifyOnRefresh && owner.onRefreshListener != null) {
				owner.onRefreshListener.onRefresh();
			}
		} else {
			owner.progressDrawable.stop();
			owner.spinner.setVisibility(View.GONE);
			owner.setColorViewAlpha(255);
			// Return the circle to its start position
			if (owner.usingScale) {
				owner.setAnimationProgress(0);
			} else {
				// Passes the distance back to originalOffset as a delta.
				SwipeRefreshLayoutBottom.moveSpinner(owner,
						owner.originalOffset - owner.currentOffset, true);
			}
		}
		// Runs after either branch, so currentOffset matches the spinner's top afterwards.
		owner.currentOffset = owner.spinner.getTop();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}
