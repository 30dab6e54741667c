/*
 * Shows the progress page of an offering order: its details, current stage and any result photos.
 * The order JSON arrives in one of two ways. It comes directly in the "data" extra, or, when
 * isPush is "yes", ProgressDetailTask is started on the thread pool instead. showProgress parses
 * the JSON, fills the text views, collects photo entries into resultPics, sorts them and calls
 * addResultImages to lay them out three per row. selectedPics holds the photo URLs in display
 * order. Each thumbnail carries its index as a tag and uses the shared clickListener.
 */
package com.pelnotia.android;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.pelnotia.android.utils.ScreenUtils;
import com.pelnotia.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShangXiangProgress extends BaseActivity {
	/**
	 * One listener instance is shared by every thumbnail; the view tag is what tells the images
	 * apart.
	 */
	View.OnClickListener clickListener = new ProgressImageClickListener(this);
	String orderId;
	String data;
	/**
	 * Pairs of sequence number and picture URL from the response array. The list is raw-typed, so
	 * addResultImages casts each element back to Pair.
	 */
	private List resultPics = new ArrayList();
	/**
	 * Picture URLs in the same order as the thumbnails, rebuilt on every addResultImages call.
	 */
	ArrayList selectedPics = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shangxiang_progress);

		this.findViewById(R.id.second_back).setOnClickListener(
				new ProgressCloseListener(this));
		this.orderId = this.getIntent().getStringExtra("orderID");
		Log.d("TAG", "orderid的值：" + this.orderId);
		TextView title = (TextView) this.findViewById(R.id.title);
		title.setTypeface(mTypeface);
		title.setText(R.string.shangxiang_jindu);
		// Fonts are applied before any content arrives, so the views are styled whether the data
		// comes from the extra or from the task.
		this.applyFonts();
		// The null check comes first because the extra may be absent. Any value other than "yes"
		// uses the "data" extra; for example, isPush "no" with empty data leaves only the labels
		// on the page.
		if (this.getIntent().getStringExtra("isPush") != null
				&& this.getIntent().getStringExtra("isPush").equals("yes")) {
			new ProgressDetailTask(this)
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
		} else {
			this.data = getIntent().getStringExtra("data");
			if (!StringUtils.isEmpty(data))
				showProgress(data);
		}
	}

	/**
	 * Fills the page from one order JSON string. Each getString or getInt throws if its key is
	 * missing, and the catch then stops processing; views already filled keep their text and the
	 * rest keep their layout defaults. Not private, so it can be called from outside this class.
	 */
	final void showProgress(String data) {
		try {
			JSONObject result = new JSONObject(data);

			TextView orderID = (TextView) this.findViewById(R.id.order_id);
			// The order ID comes from the intent, not from the JSON.
			orderID.setText(orderId);

			TextView xiangmu = (TextView) this.findViewById(R.id.xiangmu);
			xiangmu.setText(result.getString("xiangmu"));

			TextView buddhaName = (TextView) this
					.findViewById(R.id.shangxiang_buddha_name);
			buddhaName.setText(result.getString("buddha_name"));

			TextView templeName = (TextView) this
					.findViewById(R.id.shangxiang_temple_name);
			templeName.setText(result.getString("temple_name"));

			TextView serviceName = (TextView) this
					.findViewById(R.id.shangxiang_service_name);
			serviceName.setText(result.getString("shangxiang_type"));

			TextView applyTime = (TextView) this
					.findViewById(R.id.shangxiang_apply_time);
			applyTime.setText(result.getString("reserve_date"));

            TextView total = (TextView)this.findViewById(R.id.total_price);
            // jine is read as an int and formatted between the currency prefix and suffix, as on
            // the order page.
            total.setText(this.getString(R.string.money_before)+ StringUtils.formatPrice(result.getInt("jine"))+ this.getString(R.string.money_after));

			TextView nameContact = (TextView) this
					.findViewById(R.id.user_name);
			nameContact.setText(result.getString("name"));

			TextView area = (TextView) this.findViewById(R.id.go_area);
			area.setText(result.getString("from"));

			String vowString = result.getString("vow");
			// An empty vow is shown as a "none" placeholder.
			if (StringUtils.isEmpty(vowString)) {
				vowString = "无";
			}

			TextView vow = (TextView) this.findViewById(R.id.order_vow);
			vow.setText(vowString);

			TextView nowProgress = (TextView) this
					.findViewById(R.id.result_title);
			nowProgress.setText(result.getString("progress"));

			// result_desc is shown only when a non-empty response array exists; a missing key and
			// an empty array both hide it. For example, a response with two entries gives one row
			// of two thumbnails and a hidden third slot.
			if (result.has("response")) {
				JSONArray images = result.getJSONArray("response");
				if (images.length() > 0) {

					for (int i = 0; i < images.length(); ++i) {
						JSONObject item = images.getJSONObject(i);

						resultPics.add(new Pair<Long, String>(item
								.getLong("sequence"), item
								.getString("result_pic")));
					}
					// Sorting happens before layout, so the tag indexes and the selectedPics order
					// follow the comparator and not the JSON order.
					Collections.sort(resultPics, new ProgressPairComparator(this));
					addResultImages();
					this.findViewById(R.id.result_desc).setVisibility(
							View.VISIBLE);
				} else {
					this.findViewById(R.id.result_desc).setVisibility(
							View.GONE);
				}
			} else {
				this.findViewById(R.id.result_desc).setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds one horizontal row per three pictures inside order_result_pics. Each row has
	 * weightSum 0.9 and each slot weight 0.3, so three slots split the width evenly.
	 */
	private void addResultImages() {
		LinearLayout resultLayout = (LinearLayout) this
				.findViewById(R.id.order_result_pics);
		// 8dp converted to pixels; at density 2.0 this is 16px. The value serves as both image
		// padding and row top margin.
		int padding = (int) (8.0f * ScreenUtils.getDensity(this));

		LayoutParams lparam = null;
		// Cleared so that index j in selectedPics keeps matching the tag on thumbnail j.
		this.selectedPics.clear();
		for (int i = 0; i < resultPics.size(); i += 3) {
			LinearLayout line = new LinearLayout(this);
			line.setOrientation(LinearLayout.HORIZONTAL);
			line.setWeightSum(0.9f);

			line.setGravity(Gravity.CENTER);
			// The inner loop always makes three slots, and any j past the last picture gives a
			// placeholder. For example, five pictures give rows with slots 0–2 and 3–5, and slot 5
			// stays invisible.
			for (int j = i; j < i + 3; ++j) {
				final ImageView item = new ImageView(this);
				item.setPadding(padding, padding, padding, padding);
				LayoutParams iparam = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
				iparam.weight = 0.3f;
				item.setScaleType(ScaleType.FIT_CENTER);
				if (j < resultPics.size()) {
					// loadImage fetches asynchronously and hands the result to
					// ProgressThumbnailListener along with the target view and padding. The bitmap
					// therefore arrives after the row is already attached.
					com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(
							(String) ((Pair) resultPics.get(j)).second,
							new ProgressThumbnailListener(this, padding, item));
					selectedPics.add(((Pair)resultPics.get(j)).second);
					item.setTag(j);
					item.setOnClickListener(clickListener);
				} else {
					// INVISIBLE instead of GONE keeps the slot's weight, so the images in the last
					// row line up with the rows above.
					item.setVisibility(View.INVISIBLE);
				}
				line.addView(item, iparam);
			}

			lparam = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			lparam.topMargin = padding;
			resultLayout.addView(line, lparam);

		}
	}

	/**
	 * Sets the shared typeface on every label and value of the progress page. It must run after
	 * setContentView because it looks views up by id.
	 */
	private void applyFonts() {
		TextView detailOrder = (TextView) this
				.findViewById(R.id.detail_basic_title);
		detailOrder.setTypeface(mTypeface);
		TextView orderID = (TextView) this
				.findViewById(R.id.detail_orderid_title);
		orderID.setTypeface(mTypeface);
		TextView orderIDContent = (TextView) this.findViewById(R.id.order_id);
		orderIDContent.setTypeface(mTypeface);
		TextView xiangmuTitle = (TextView) this
				.findViewById(R.id.xiangmu_title);
		xiangmuTitle.setTypeface(mTypeface);
		TextView xiangmu = (TextView) this.findViewById(R.id.xiangmu);
		xiangmu.setTypeface(mTypeface);
		TextView buddhaTitle = (TextView) this
				.findViewById(R.id.shangxiang_buddha_title);
		buddhaTitle.setTypeface(mTypeface);
		TextView buddha = (TextView) this
				.findViewById(R.id.shangxiang_buddha_name);
		buddha.setTypeface(mTypeface);
		TextView temple = (TextView) this
				.findViewById(R.id.shangxiang_name_title);
		temple.setTypeface(mTypeface);
		TextView templeName = (TextView) this
				.findViewById(R.id.shangxiang_temple_name);
		templeName.setTypeface(mTypeface);
		TextView service = (TextView) this
				.findViewById(R.id.shangxiang_aim_title);
		service.setTypeface(mTypeface);
		TextView serviceName = (TextView) this
				.findViewById(R.id.shangxiang_service_name);
		serviceName.setTypeface(mTypeface);
		TextView applyTitle = (TextView) this
				.findViewById(R.id.shangxiang_apply_title);
		applyTitle.setTypeface(mTypeface);
		TextView applyTime = (TextView) this
				.findViewById(R.id.shangxiang_apply_time);
		applyTime.setTypeface(mTypeface);
		TextView totalTitle = (TextView) this
				.findViewById(R.id.total_price_title);
		totalTitle.setTypeface(mTypeface);
		TextView total = (TextView) this.findViewById(R.id.total_price);
		total.setTypeface(mTypeface);
		TextView contactName = (TextView) this
				.findViewById(R.id.user_name_title);
		contactName.setTypeface(mTypeface);
		TextView nameContact = (TextView) this.findViewById(R.id.user_name);
		nameContact.setTypeface(mTypeface);
		TextView goArea = (TextView) this.findViewById(R.id.go_area_title);
		goArea.setTypeface(mTypeface);
		TextView area = (TextView) this.findViewById(R.id.go_area);
		area.setTypeface(mTypeface);
		TextView vowTitle = (TextView) this.findViewById(R.id.order_vow_title);
		vowTitle.setTypeface(mTypeface);
		TextView vow = (TextView) this.findViewById(R.id.order_vow);
		vow.setTypeface(mTypeface);
		TextView nowProgressTitle = (TextView) this
				.findViewById(R.id.shangxiang_now_progress_title);
		nowProgressTitle.setTypeface(mTypeface);
		TextView nowProgress = (TextView) this
				.findViewById(R.id.result_title);
		nowProgress.setTypeface(mTypeface);
		TextView progressDesc = (TextView) this
				.findViewById(R.id.result_desc);
		progressDesc.setTypeface(mTypeface);
	}

}
