package com.pelnotia.android.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pelnotia.android.R;

/**
 * A TextView whose text has an outline: the text is drawn once stroked in the outline colour,
 * then filled as usual on top.
 */
public class StrokeTextView extends TextView {

	public StrokeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Layout layout = getLayout();
		// The layout is null before the first measure; only the normal fill is drawn then.
		if (layout != null) {
			TextPaint paint = getPaint();
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
			paint.setColor(getResources().getColor(R.color.stroke_text_outline));
			canvas.save();
			// Offsetting by the padding lines the outline up with the text that super.onDraw
			// places.
			canvas.translate(getTotalPaddingLeft(), getTotalPaddingTop());
			layout.draw(canvas);
			canvas.restore();
			// The paint is shared with super.onDraw, so the style must go back to fill or the text
			// would be stroked twice.
			paint.setStyle(Paint.Style.FILL);
		}
		super.onDraw(canvas);
	}
}
