/*
 * Builds its two children in code: a progress bar that stays invisible until startLoading, and a
 * text view below it. The padding is 16dp converted with the display density.
 */
package com.pelnotia.android.views;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Content of the loading dialogs: a spinning wheel over the message.
 */
public class LoadingView extends LinearLayout {

	private final ProgressBar progressBar;

	private final TextView messageView;

	public LoadingView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		setPadding(padding, padding, padding, padding);
		progressBar = new ProgressBar(context);
		// INVISIBLE rather than GONE keeps the wheel's space, so the message doesn't move when
		// startLoading shows it.
		progressBar.setVisibility(INVISIBLE);
		addView(progressBar);
		messageView = new TextView(context);
		// Half the outer padding sits between the wheel and the text; 24px at density 1.5 gives
		// 12px.
		messageView.setPadding(0, padding / 2, 0, 0);
		addView(messageView);
	}

	public void setMessage(CharSequence message) {
		messageView.setText(message);
	}

	public void startLoading() {
		progressBar.setVisibility(VISIBLE);
	}
}
