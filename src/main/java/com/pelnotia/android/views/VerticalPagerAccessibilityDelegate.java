/*
 * Exposes a VerticalViewPager to accessibility services. Events and node info report the pager's
 * class name, and the node is scrollable only when the adapter has more than one page. Forward and
 * backward scroll actions are offered and performed by moving currentItem one page. It reads the
 * pager's adapter and currentItem fields directly, and each check first guards against a null
 * adapter.
 */
package com.pelnotia.android.views;

import android.os.Bundle;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

class VerticalPagerAccessibilityDelegate extends AccessibilityDelegateCompat {

	final VerticalViewPager pager;

	VerticalPagerAccessibilityDelegate(VerticalViewPager viewPager)
	{
		super();
		this.pager = viewPager;
	}

	@Override
	public void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
		super.onInitializeAccessibilityEvent(view, accessibilityEvent);
		accessibilityEvent.setClassName(VerticalViewPager.class.getName());
	}

	@Override
	public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
		super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
		accessibilityNodeInfoCompat.setClassName(VerticalViewPager.class.getName());
		accessibilityNodeInfoCompat.setScrollable(pager.adapter != null && pager.adapter.getCount() > 1);
        // Example with 3 pages: item 0 offers only forward, item 1 offers both directions, and
        // item 2 offers only backward.
        if (pager.adapter != null && pager.currentItem >= 0 && pager.currentItem < pager.adapter.getCount() - 1)
        {
            accessibilityNodeInfoCompat.addAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
        }
        if (pager.adapter != null && pager.currentItem > 0 && pager.currentItem < pager.adapter.getCount())
        {
            accessibilityNodeInfoCompat.addAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD);
        }
	}

	/**
	 * Reached from VerticalViewPager.performAccessibilityAction once the view's own handling
	 * declined the action.
	 */
	public boolean performAccessibilityAction(View view, int action, Bundle args) {
		// Handles only the two scroll actions and does not call the super implementation. Any
		// other action, or a move past either end, returns false.
		switch (action) {
			case AccessibilityNodeInfo.ACTION_SCROLL_FORWARD: {
				if (pager.adapter != null && pager.currentItem >= 0 && pager.currentItem < pager.adapter.getCount() - 1)
                {
                    // Moves to the neighboring index within the same bounds as the actions
                    // advertised in the node info, so a performed action always lands on an
                    // existing page.
                    pager.setCurrentItem(pager.currentItem + 1);
                    return true;
                }
				return false;
			}
			case AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD: {
				if (pager.adapter != null && pager.currentItem > 0 && pager.currentItem < pager.adapter.getCount())
                {
					pager.setCurrentItem(pager.currentItem - 1);
					return true;
				}
				return false;
			}
		}
		return false;
	}
}
