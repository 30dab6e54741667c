/*
 * Turns the hosting activity's buddhas list into list rows, choosing on each call between a
 * compact card and a detail card depending on whether the activity has a positive templeId. Each
 * row keeps its child views in a BuddhaViewHolder stored as the root view's tag, so a recycled row
 * skips inflation and lookups. On compact rows, the expandable temple panel's visibility follows
 * each group's selected flag. ToggleClickListener flips that flag and HideClickListener clears it.
 * Both layouts load the group picture through the shared ImageLoader and tag the ImageView with
 * its URL, so BuddhaListImageLoadListener can drop images that arrive after the row was recycled.
 */
package com.pelnotia.android;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelnotia.android.utils.StringUtils;

class BuddhaListAdapter extends BaseAdapter {
    /**
     * The adapter reads its data, typeface, helpers and list view from this activity and holds no
     * list of its own, so changes to buddhas reach the list only after notifyDataSetChanged.
     */
    final BuddhaListActivity activity;

    BuddhaListAdapter(BuddhaListActivity context) {
        super();
        activity = context;
    }

    public int getCount() {
        return activity.buddhas.size();
    }

    public Object getItem(int position) {
        return activity.buddhas.get(position);
    }

    /**
     * Row IDs are just positions, so they shift whenever the list changes.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds the compact card. A null v means there is no recycled row, so the layout is inflated
     * and a holder filled; otherwise the holder is taken back from the tag.
     */
    private View buildView(int position, View v, ViewGroup parent) {
        BuddhaViewHolder itemHolder;
        if (v == null) {
            v = LayoutInflater.from(activity).inflate(R.layout.buddha_card, null);
            itemHolder = new BuddhaViewHolder(this);
            itemHolder.photo = (ImageView) v.findViewById(R.id.photo);
            itemHolder.titleText = (TextView) v.findViewById(R.id.title_text);
            itemHolder.subtitleText = (TextView) v.findViewById(R.id.subtitle_text);
            itemHolder.likeText = (TextView) v.findViewById(R.id.like_text);
            itemHolder.tagLayout = (LinearLayout) v.findViewById(R.id.tag_content);
            itemHolder.priceText = (TextView) v.findViewById(R.id.price_text);
            itemHolder.titleText.setTypeface(activity.mTypeface);
            itemHolder.subtitleText.setTypeface(activity.mTypeface);
            itemHolder.likeText.setTypeface(activity.mTypeface);
            itemHolder.priceText.setTypeface(activity.mTypeface);
            itemHolder.divider = v.findViewById(R.id.divider);
            v.setTag(itemHolder);
        } else {
            itemHolder = (BuddhaViewHolder) v.getTag();
        }
        BuddhaGroup group = (BuddhaGroup) getItem(position);
        itemHolder.titleText.setText(group.knowName);
        itemHolder.subtitleText.setText(activity.buildTagsHtml(group.function));
        itemHolder.likeText.setText(group.description);
        // The panel that is shown and hidden is the parent of tagLayout, so the whole wrapper
        // around the temple tags toggles together.
        ViewGroup tagContent = ((ViewGroup) itemHolder.tagLayout.getParent());

        // Visibility is reset from group.selected on every bind, because a recycled row may still
        // show the previous item's expanded state.
        if (group.selected) {
            tagContent.setVisibility(View.VISIBLE);
        } else {
            tagContent.setVisibility(View.GONE);
        }

        // The listeners are replaced on each bind so that clicks act on the group now bound to
        // this row, not the one it showed before recycling.
        itemHolder.divider.setOnClickListener(new ToggleClickListener(this, tagContent, group));
        ((ViewGroup) itemHolder.priceText.getParent()).setVisibility(View.GONE);
        ((ViewGroup) itemHolder.priceText.getParent()).setOnClickListener(
                new HideClickListener(this ,tagContent, group));
        activity.renderTemples(itemHolder.tagLayout, group);
        // BuddhaListImageLoadListener compares this tag before setting a bitmap. Example: a row is
        // reused for group B while A's image is loading, so the tag becomes B's URL and A's bitmap
        // is dropped.
        itemHolder.photo.setTag(group.picUrl);
        DisplayImageOptions options = new Builder()
                .cacheInMemory(true)
                .resetViewBeforeLoading(true)
                .showImageOnLoading(R.drawable.load_buddha_width_string)
                .showImageOnFail(activity.background)
                .cacheOnDisk(true)
                .displayer(new BuddhaListImageLoadListener(this, group))
                .build();
        ImageLoader.getInstance().displayImage(group.picUrl, itemHolder.photo, options);
        return v;
    }

    /**
     * A positive templeId selects the detail card for every row; zero or a negative value selects
     * the compact card.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (activity.templeId > 0L) {
            view = buildDetailView(position, convertView, parent);
        } else {
            view = buildView(position, convertView, parent);
        }
        return view;
    }

    private View buildDetailView(int position, View v, ViewGroup parent) {
        BuddhaViewHolder itemHolder;
        if (v == null) {
            v = LayoutInflater.from(activity).inflate(R.layout.buddha_card_detail, null);
            itemHolder = new BuddhaViewHolder(this);
            itemHolder.photo = (ImageView) v.findViewById(R.id.photo);
            itemHolder.titleText = (TextView) v.findViewById(R.id.title_text);
            itemHolder.subtitleText = (TextView) v.findViewById(R.id.subtitle_text);
            itemHolder.likeText = (TextView) v.findViewById(R.id.like_text);
            itemHolder.countText = (TextView) v.findViewById(R.id.people_count);
            itemHolder.nameText = (TextView) v.findViewById(R.id.people_name);
            itemHolder.templeText = (TextView) v.findViewById(R.id.people_temple);
            itemHolder.titleText.setTypeface(activity.mTypeface);
            itemHolder.subtitleText.setTypeface(activity.mTypeface);
            itemHolder.likeText.setTypeface(activity.mTypeface);
            itemHolder.countText.setTypeface(activity.mTypeface);
            itemHolder.nameText.setTypeface(activity.mTypeface);
            itemHolder.templeText.setTypeface(activity.mTypeface);
            v.setTag(itemHolder);
        } else {
            itemHolder = (BuddhaViewHolder) v.getTag();
        }
        BuddhaGroup group = (BuddhaGroup) getItem(position);
        itemHolder.titleText.setText(group.knowName);
        itemHolder.subtitleText.setText(activity.buildTagsHtml(group.function));
        itemHolder.likeText.setText(group.description);
        // Precondition: group.items must hold at least one entry, since the first item's price and
        // likeCount are read here; an empty list throws IndexOutOfBoundsException.
        itemHolder.countText.setText(activity.getString(R.string.on_sale) +
                StringUtils.formatPrice(group.items.get(0).price));
        itemHolder.nameText.setText(group.items.get(0).likeCount);
        itemHolder.templeText.setText("祈福");
        itemHolder.photo.setImageResource(R.drawable.ic_loading);

        itemHolder.photo.setTag(group.picUrl);
        DisplayImageOptions options = new Builder()
                .cacheInMemory(true)
                .resetViewBeforeLoading(true)
                .showImageOnLoading(R.drawable.load_buddha_width_string)
                .showImageOnFail(activity.background)
                .cacheOnDisk(true)
                .displayer(new BuddhaListImageLoadListener(this, group))
                .build();
        ImageLoader.getInstance().displayImage(group.picUrl, itemHolder.photo, options);
        return v;
    }
}
