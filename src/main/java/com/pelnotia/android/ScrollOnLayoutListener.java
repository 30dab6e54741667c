/*
 * Waits after a panel expands, then scrolls the activity's list so the panel's bottom sits above a
 * threshold measured from the screen height. Example: screen 1920 and content 1776 give 144, minus
 * a 96 title bar gives 48, so the threshold is 1872; a panel at y 1700 with height 300 ends at
 * 2000 and scrolls by 128 over 200 ms.
 */
package com.pelnotia.android;

import android.view.View;
import android.view.ViewTreeObserver;

import com.pelnotia.android.utils.ScreenUtils;

class ScrollOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ToggleClickListener toggleListener;

    ScrollOnLayoutListener(ToggleClickListener toggle) {
        toggleListener = toggle;
    }

    @Override
    public void onGlobalLayout() {
        if (toggleListener.parent.getHeight() > 0) {
            // The listener removes itself once the height is above zero, so the scroll happens
            // once per expansion and earlier zero-height layout passes are ignored.
            toggleListener.parent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            int[] location = new int[2];
            toggleListener.parent.getLocationOnScreen(location);

            int statusHeight = ScreenUtils.getScreenHeight(toggleListener.adapter.activity)
                    - ScreenUtils.getContentHeight(toggleListener.adapter.activity);
            View titleView = (View) toggleListener.adapter.activity.findViewById(R.id.title_bar).getParent();
            int titleHeight = titleView.getHeight();
            int showHeight = statusHeight - titleHeight;
            int threshold = ScreenUtils.getScreenHeight(toggleListener.adapter.activity) - showHeight;

            if (location[1] + toggleListener.parent.getHeight() > threshold) {
                toggleListener.adapter.activity.listView.smoothScrollBy(
                        location[1] + toggleListener.parent.getHeight() - threshold, 200);
            }
        }
    }
}
