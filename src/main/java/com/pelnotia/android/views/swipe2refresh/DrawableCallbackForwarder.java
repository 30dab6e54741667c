/*
 * Relays a child drawable's invalidate and schedule requests to a SwipeProgressDrawable, so they
 * reach that drawable's own callback.
 */
package com.pelnotia.android.views.swipe2refresh;

import android.graphics.drawable.Drawable;

class DrawableCallbackForwarder implements Drawable.Callback {
	final SwipeProgressDrawable owner;

	DrawableCallbackForwarder(SwipeProgressDrawable drawable) {
		owner = drawable;
	}

	@Override
	public void invalidateDrawable(Drawable who) {
		// The who argument is ignored, and the owner always invalidates as a whole.
		owner.invalidateSelf();
	}

	@Override
	public void scheduleDrawable(Drawable who, Runnable what, long when) {
		owner.scheduleSelf(what, when);
	}

	@Override
	public void unscheduleDrawable(Drawable who, Runnable what) {
		owner.unscheduleSelf(what);
	}
}
