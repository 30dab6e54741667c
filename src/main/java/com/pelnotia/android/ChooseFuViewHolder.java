/*
 * Caches the views of one blessing row so the adapter can refill a recycled row without repeating
 * findViewById; it is stored as that row's tag.
 */
package com.pelnotia.android;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 选择 福 项 菜单项 ViewHolder
 */
class ChooseFuViewHolder {

    TextView priceView;

    TextView titleView;

    TextView tagsView;

    TextView descView;

    TextView nameView;

    ImageView imageView;

    TextView extraView;

    final ChooseFuAdapter adapter;

    ChooseFuViewHolder(ChooseFuAdapter ctx) {
        this.adapter = ctx;
    }
}
