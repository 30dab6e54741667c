/*
 * Switches MainActivity's bottom tabs, using each tab view's tag as its index. A click on a
 * different tab first resets the old indicator's colour and logs main_tab_click with the last and
 * new indices. In one fragment transaction it then hides the current fragment and either adds the
 * target under its tag the first time or shows it again. It records the new currentTab last.
 */
package com.pelnotia.android;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;

class TabClickListener implements View.OnClickListener {
	final MainActivity activity;

	TabClickListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onClick(View v) {
		int idx = (Integer) v.getTag();
		if (idx != this.activity.currentTab) {

			// A currentTab of -1 has no indicator to reset.
			if (this.activity.currentTab != -1) {
				TextView lastText = (TextView) this.activity.tabIndicators[this.activity.currentTab];
				lastText.setTextColor(this.activity.getResources().getColor(R.color.tab_text_normalcolor));
			}
			
			JSONObject perties = new JSONObject();
			try {
				perties.put("last", this.activity.currentTab);
				perties.put("tab", idx);
			} catch (Exception e) {
				e.printStackTrace();
			}
			this.activity.trackEvent("main_tab_click", perties);

			TextView target = (TextView) this.activity.tabIndicators[idx];
			target.setTextColor(Color.WHITE);
			FragmentTransaction trans = this.activity.fragmentManager
					.beginTransaction();
			String tag = MainActivity.fragmentTags[idx];
			Fragment targetFragment = (Fragment) this.activity.fragments.get(idx);
			Fragment sourceFragment = (Fragment) this.activity.fragments
					.get(this.activity.currentTab);
			// hide the current tab, then add the target the first time or show it again later
			if (!targetFragment.isAdded()) {
				trans.hide(sourceFragment)
						.add(R.id.content, targetFragment, tag)
						.commit();
			} else {
				trans.hide(sourceFragment).show(targetFragment)
						.commit();
			}
			// Updated only after the transaction, so sourceFragment above still refers to the tab
			// being left.
			this.activity.currentTab = idx;
		}
	}

}
