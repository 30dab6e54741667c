package com.pelnotia.android.views;

import android.content.Context;
import android.widget.TextView;

/**
 * The text under a ceremony picture.
 */
public class AboutTextView extends TextView {

	/**
	 * This is the only constructor; without an AttributeSet one, layouts cannot inflate this view.
	 */
	public AboutTextView(Context context) {
		super(context);
	}
}
