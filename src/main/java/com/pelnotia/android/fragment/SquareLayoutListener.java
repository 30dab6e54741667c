/*
 * Makes the fragment's square image a square whose side is the smaller of the observed view's
 * width and height. It does this once layout has given that view a nonzero size, then unregisters
 * itself.
 */
package com.pelnotia.android.fragment;

import android.view.View;

class SquareLayoutListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener {

    SquareLayoutListener(MainFragment mainFragment, View observedView) {
        fragment = mainFragment;
        view = observedView;
    }

    public void onGlobalLayout() {
        int i = view.getHeight();
        int j = view.getWidth();
        // Before the first real layout pass either side can be 0; returning early keeps the
        // listener registered for the next pass.
        if (i == 0 || j == 0)
            return;
        // For a 300 by 200 view the side becomes 200.
        int k = Math.min(i, j);
        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        android.view.ViewGroup.LayoutParams layoutparams = fragment.squareImage.getLayoutParams();
        layoutparams.height = k;
        layoutparams.width = k;
        view.invalidate();
    }

    final MainFragment fragment;
    final View view;
}
