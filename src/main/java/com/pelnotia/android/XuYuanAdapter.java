/*
 * List adapter over XuYuanList.items that reads the list afresh on every call, so
 * notifyDataSetChanged after items changes is enough to update the view. Rows reuse an
 * ItemViewHolder stored in each view's tag.
 */
package com.pelnotia.android;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class XuYuanAdapter extends BaseAdapter {

	final XuYuanList activity;

	XuYuanAdapter(XuYuanList activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the id, so ids change whenever the list is re-sorted.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;

		// A row is inflated and given the activity's typeface only when no recycled view is
		// offered; recycled rows keep their holder and typeface.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.xu_yuan_item, null);
			holder = new ItemViewHolder(this);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.item_from_name);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.item_from_address);
			holder.vowView = (TextView) convertView
					.findViewById(R.id.item_content);

			holder.vowView.setTypeface(activity.mTypeface);
			holder.timeView.setTypeface(activity.mTypeface);
			holder.nameView.setTypeface(activity.mTypeface);

			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}

		XuYuanItem item = (XuYuanItem) getItem(position);

		// Keys missing from the JSON leave XuYuanItem fields null, and string concatenation prints
		// those as null.
		holder.vowView.setText("心愿：" + item.vow);

		holder.nameView.setText(item.name + " 来自 " + item.from);

		// timeView shows the relative creation time, not the "from" field.
		holder.timeView.setText(activity.formatTimeAgo(item.created));

		return convertView;
	}

}
