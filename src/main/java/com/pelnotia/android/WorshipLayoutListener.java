/*
 * After the first layout, checks how many lines the fo_to_buddha text takes to decide whether the
 * fo_expand control is shown, then limits that text to four lines.
 */
package com.pelnotia.android;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

class WorshipLayoutListener  implements 
	ViewTreeObserver.OnGlobalLayoutListener {

	final WorshipActivity activity;
	
	WorshipLayoutListener(WorshipActivity activity) {
		this.activity = activity;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
		// The listener removes itself first, so the later line-limit and text changes, which can
		// cause another layout pass, do not run it again.
		activity
				.findViewById(R.id.fo_to_buddha)
				.getViewTreeObserver()
				.removeGlobalOnLayoutListener(this);
		
		int lines = ((TextView)activity.findViewById(R.id.fo_to_buddha)).getLineCount();
		
		if(lines <= 4) {
			activity.findViewById(R.id.fo_expand).setVisibility(View.GONE);
		} else {
			activity.findViewById(R.id.fo_expand).setVisibility(View.VISIBLE);
		}
		
		((TextView)activity.findViewById(R.id.fo_to_buddha)).setMaxLines(4);
		((TextView)activity.findViewById(R.id.fo_to_buddha)).setText(((TextView)activity.findViewById(R.id.fo_to_buddha)).getText());
	}

}
