/*
 * Adapts OrderActivity's shared orders list to the order ListView. The list is read live on every
 * call, so the activity only mutates it and calls notifyDataSetChanged. getView keeps an
 * OrderViewHolder in each row's tag, so the findViewById lookups and typeface setup run once per
 * inflated row rather than on every bind.
 */
package com.pelnotia.android;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnotia.android.model.OrderItem;

class OrderAdapter extends BaseAdapter {
	final OrderActivity activity;

	OrderAdapter(OrderActivity orderActivity) {
		this.activity = orderActivity;
	}

	@Override
	public int getCount() {
		return this.activity.orders.size();
	}

	@Override
	public Object getItem(int position) {
		return this.activity.orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids do not stay with an order when the list is cleared
		// or reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.activity).inflate(R.layout.order_list_item, null);
			holder = new OrderViewHolder(this);

			holder.titleView = (TextView) convertView.findViewById(R.id.order_info_title);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.order_info_subtitle);
			holder.timeView = (TextView) convertView.findViewById(R.id.order_info_time);
			holder.statusView = (TextView) convertView.findViewById(R.id.order_info_status);
			holder.iconView = (ImageView) convertView.findViewById(R.id.order_info_unread_icon);
			
			TextView moreBtn = (TextView) convertView.findViewById(R.id.order_info_more);
			// The "more" label uses the activity's typeface field, while the four text fields
			// below use mTypeface.
			moreBtn.setTypeface(this.activity.typeface);
			
			holder.titleView.setTypeface(this.activity.mTypeface);
			holder.subtitleView.setTypeface(this.activity.mTypeface);
			holder.timeView.setTypeface(this.activity.mTypeface);
			holder.statusView.setTypeface(this.activity.mTypeface);
			
			convertView.setTag(holder);
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}
		OrderItem order = (OrderItem) getItem(position);
		
		holder.titleView.setText(order.getServiceTitle());
		holder.subtitleView.setText(order.getDate());
		holder.timeView.setText(order.getContent());
		holder.statusView.setText(order.getStatus());
		// Visibility is set in both branches because a recycled row may still show the previous
		// order's icon state.
		if(order.getHasUpdate()){
			holder.iconView.setVisibility(View.VISIBLE);
		}else{
			holder.iconView.setVisibility(View.GONE);
		}
		
		return convertView;
	}
}
