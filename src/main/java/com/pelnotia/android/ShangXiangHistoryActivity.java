/*
 * Lists past records for the id passed in the intent, which defaults to -1, in a list with bottom
 * pull-to-load. Loading runs through LoadHistoryTask on the thread pool. onCreate also paints a
 * placeholder bitmap half as tall as the screen is wide, and onPause recycles it once the screen
 * is finishing. wrapItems turns a comma list into bracketed items.
 */
package com.pelnotia.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnotia.android.utils.ScreenUtils;
import com.pelnotia.android.views.swipe2refresh.OnRefreshListener;
import com.pelnotia.android.views.swipe2refresh.SwipeRefreshLayoutBottom;

import java.util.ArrayList;
import java.util.List;

public class ShangXiangHistoryActivity extends BaseActivity {

	HistoryAdapter historyAdapter;
	SwipeRefreshLayoutBottom refreshLayout;
	Bitmap background;
	ListView listView;
	long recordId;
	/**
	 * loadHistory shows the refresh spinner only when this is above 0.
	 */
	int pageIndex = 0;
	List<HistoryItem> historyItems = new ArrayList<HistoryItem>();

	private OnRefreshListener refreshListener = new HistoryRefreshListener(
			this);

	/**
	 * Recycles only when finishing, because a paused screen that is not finishing may resume and
	 * draw the bitmap again.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (isFinishing() && background != null && !background.isRecycled()) {
			background.recycle();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shangxiang_history);

		int screenWidth = ScreenUtils.getScreenWidth(this);
		// The height is half the width, so a 1080-pixel-wide screen gets a 1080 by 540 bitmap.
		int screenHeight = screenWidth / 2;

		// placeholder background: the drawable centred on a plain fill
		background = Bitmap.createBitmap(screenWidth, screenHeight,
				Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(background);
		canvas.drawARGB(255, 229, 224, 220);

		BitmapDrawable bmpDrawable = (BitmapDrawable) getResources()
				.getDrawable(R.drawable.grayback);
		Bitmap bmp = bmpDrawable.getBitmap();

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);

		// Centres the drawable: a 200 by 100 image on 1080 by 540 starts at 440, 220.
		int startX = (screenWidth / 2) - (bmp.getWidth() / 2);
		int startY = (screenHeight / 2) - (bmp.getHeight() / 2);
		canvas.drawBitmap(
				bmp,
				new Rect(0, 0, bmp.getWidth(), bmp.getHeight()),
				new Rect(startX, startY, startX + bmp.getWidth(), startY
						+ bmp.getHeight()), paint);

		recordId = this.getIntent().getLongExtra("id", -1);

		setupTitle();

		refreshLayout = (SwipeRefreshLayoutBottom) findViewById(R.id.pull_to_load_layout);
		refreshLayout.setOnRefreshListener(refreshListener);
		listView = (ListView) findViewById(R.id.pull_to_load_target);

		listView.setAdapter(historyAdapter = new HistoryAdapter(this));
		listView.setOnItemClickListener(new HistoryItemClickListener(this));

		loadHistory();
	}

	private void setupTitle() {
		TextView titleTextView = (TextView) findViewById(R.id.title_bar_tv);
		titleTextView.setText(R.string.label_xiangke_title);
		titleTextView.setTypeface(mTypeface);
		findViewById(R.id.title_bar_back).setOnClickListener(
				new HistoryBackListener(this));
	}

	/**
	 * The first load, at page 0, runs without showing the spinner.
	 */
	final void loadHistory() {
		if (pageIndex > 0) {
			refreshLayout.setRefreshing(true);
		}

		new LoadHistoryTask(this)
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
	}

	/**
	 * Splits on commas and brackets each part, so a,b becomes [a][b]; split drops trailing empty
	 * parts.
	 */
	final String wrapItems(String pairedItems) {
		String[] items = pairedItems.split(",");
		StringBuilder sb = new StringBuilder();
		for (String item : items) {
			sb.append("[" + item + "]");
		}
		return sb.toString();
	}

}
