/*
 * Fragment that shows a paged list of temples with pull-to-refresh at the bottom. Loading starts
 * in onAttach, and again when the fragment is shown while temples is still null. Each load runs a
 * TempleListTask that appends a page to temples and then advances or ends page. Tapping a row
 * starts a detail fetch, and the empty view doubles as a retry button. The package fields are read
 * and written directly by those helper classes.
 */
package com.pelnotia.android.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelnotia.android.R;
import com.pelnotia.android.image.ImageUtils;
import com.pelnotia.android.views.swipe2refresh.OnRefreshListener;
import com.pelnotia.android.views.swipe2refresh.SwipeRefreshLayoutBottom;

import java.util.List;

public class TempleFragment extends Fragment {

	TempleAdapter adapter;
	ListView listView;

	/**
	 * Stays null until the first successful reply; loadIfNeeded and onHiddenChanged test for null
	 * to decide whether to load.
	 */
	List temples = null;

	// next page to load; -1 once the server reports no more pages
	int page = 0;

	/**
	 * Null when the host activity does not implement TempleCallback; every task checks it before
	 * calling.
	 */
	TempleCallback callback;

	Typeface typeface;

	private View emptyView;

	SwipeRefreshLayoutBottom refreshLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_temple, null);

		Bitmap avatar = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.nopic)).getBitmap();
		// The processed default picture becomes the failure image, while loading shows the raw
		// drawable.
		Bitmap processedAvatar = ImageUtils.processBitmap(avatar, false);

		//@formatter:off
		imageOptions = new Builder()
							.cacheInMemory(true)
							.resetViewBeforeLoading(true)
							.showImageOnLoading(R.drawable.nopic)
							.showImageOnFail(new BitmapDrawable(processedAvatar))
							.cacheOnDisk(true)
							.displayer(new ImageLoadListener(TempleFragment.this)
							).build();
		//@formatter:on

		View back = view.findViewById(R.id.back);
		back.setVisibility(View.GONE);

		typeface = null;

		TextView title = (TextView) view.findViewById(R.id.actionbar_title);
		title.setTypeface(typeface);
		title.setText(R.string.fragment_temple_label);

		adapter = new TempleAdapter(TempleFragment.this);

		listView = (ListView) view.findViewById(R.id.temple_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new TempleItemClickListener(this));

		refreshLayout = (SwipeRefreshLayoutBottom) view
				.findViewById(R.id.swipe_refresh_widget);
		refreshLayout.setOnRefreshListener(refreshListener);

		emptyView = view.findViewById(R.id.empty_view);
		emptyView.setOnClickListener(new RetryClickListener(this));

		return view;
	}

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);
		try {
			callback = (TempleCallback) activity;
		} catch (ClassCastException e) {
			e.printStackTrace();
		}

		// On the first attach page is 0, so loadTemples does not touch refreshLayout, which is
		// only created later in onCreateView.
		loadTemples();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {

		super.onHiddenChanged(hidden);

		if (hidden == false) {
			if (temples == null) {
				loadTemples();
			}
		}

	}

	public void loadIfNeeded() {
		if (temples == null) {
			loadTemples();
		}
	}

	public void loadTemples() {

		Log.d("TempleFragment", "Loading");

		// Only later pages show the bottom spinner, and page -1 skips it too; the first page
		// relies on the callback's loading notice, shown in TempleListTask.onPreExecute.
		if (page > 0) {
			refreshLayout.setRefreshing(true);
		}

		new TempleListTask(this).executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
	}

	final void updateEmptyView() {

		if (temples == null || temples.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}

	/**
	 * This field initialiser runs at construction, before onCreateView attaches the listener to
	 * refreshLayout.
	 */
	final private OnRefreshListener refreshListener = new RefreshListener(
			TempleFragment.this);

	DisplayImageOptions imageOptions;

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		ImageLoader.getInstance().clearMemoryCache();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		ImageLoader.getInstance().clearMemoryCache();
	}

}
