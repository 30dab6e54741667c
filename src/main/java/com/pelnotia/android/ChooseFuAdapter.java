/*
 * Backs the blessing list with the activity's shared items list. Each row is inflated once, its
 * views are cached in a ChooseFuViewHolder stored as the row's tag, and reused rows are refilled
 * from the Blessing at their position. The row image loads asynchronously and is shown through
 * ChooseFuImageLoadListener, which uses the image view's tag to skip stale results.
 */
package com.pelnotia.android;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnotia.android.model.Blessing;
import com.pelnotia.android.utils.DensityUtils;
import com.pelnotia.android.utils.ScreenUtils;
import com.pelnotia.android.utils.StringUtils;

class ChooseFuAdapter extends BaseAdapter {

    final ChooseFuActivity activity;

    ChooseFuAdapter(ChooseFuActivity ctx) {
        super();
        this.activity = ctx;
    }

    @Override
    public int getCount() {
        // Reads the activity's list directly, so every change to that list must be followed by
        // notifyDataSetChanged, as the list task and tag listener do.
        return activity.items.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow an item across reloads.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ChooseFuViewHolder holder;
        // A null convertView means there is no recycled row; holder lookup and typefaces happen
        // only here, and reused rows keep them.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_choose_fu, null);
            holder = new ChooseFuViewHolder(this);
            holder.imageView = (ImageView) convertView.findViewById(R.id.item_fu_image);
            holder.descView = (TextView) convertView.findViewById(R.id.item_fu_label_temple_handler);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_fu_content_title);
            holder.priceView = (TextView) convertView.findViewById(R.id.item_fu_content_price);
            holder.tagsView = (TextView) convertView.findViewById(R.id.item_fu_label_tag);
            holder.nameView = (TextView) convertView.findViewById(R.id.item_fu_label_like_name);
            holder.extraView = (TextView) convertView.findViewById(R.id.item_fu_label_like_action);
            holder.priceView.setTypeface(activity.mTypeface);
            holder.titleView.setTypeface(activity.mTypeface);
            holder.nameView.setTypeface(activity.mTypeface);
            holder.descView.setTypeface(activity.mTypeface);
            holder.tagsView.setTypeface(activity.mTypeface);
            // This looks up the same id as extraView, so the typeface lands on that same view.
            TextView action = (TextView) convertView.findViewById(R.id.item_fu_label_like_action);
            action.setTypeface(activity.mTypeface);
            convertView.setTag(holder);
        } else {
            holder = (ChooseFuViewHolder) convertView.getTag();
        }
        final Blessing fu = (Blessing) getItem(position);
        // The URL is set as the tag before the asynchronous load, so the displayer can compare it
        // and drop a bitmap that arrives after the row was reused for another item.
        holder.imageView.setTag(fu.getPicUrl());
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(fu.getPicUrl(), holder.imageView,
                new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheInMemory(true).resetViewBeforeLoading(true).displayer(new ChooseFuImageLoadListener(this, fu)).build());
        // Logs a fifth of the screen width minus 24dp, then that width scaled by 195/106; for a
        // 1080-pixel screen where 24dp is 72px, 216 - 72 = 144 and 144 × 195 / 106 ≈ 264.9.
        Log.d("TAG", ""+(ScreenUtils.getScreenWidth(activity) / 5 - DensityUtils.dip2px(activity, 24.0F)));
        Log.d("TAG", ""+((ScreenUtils.getScreenWidth(activity) / 5 - DensityUtils.dip2px(activity, 24.0F)) * 195.0F / 106f));

        holder.nameView.setText(fu.getLikeCount());
        holder.titleView.setText(fu.getTitle());
        // Temple name, handler name and handler title are joined with no separators and end with
        // the fixed suffix "手书".
        holder.tagsView.setText(fu.getTempleName() + fu.getHandlerName() + fu.getHandlerTitle() + "手书");
        holder.descView.setText(fu.getDescription());
        holder.priceView.setText(activity.getString(R.string.rmb) + StringUtils.formatPrice(fu.getPrice()));
        return convertView;
    }
}
