/*
 * Maps the fragment's items list to service rows in the list view, reading fragment.items on every
 * call instead of keeping its own copy. A new row is inflated once, given the fragment typeface
 * and an icon sized to the screen, and its holder is stored as the row's tag. Each bind then sets
 * the texts and starts an image load with the fragment's shared options.
 */
package com.pelnotia.android.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelnotia.android.R;
import com.pelnotia.android.model.ServiceEntity;
import com.pelnotia.android.utils.ScreenUtils;
import com.pelnotia.android.utils.ViewUtils;

class ServiceListAdapter extends BaseAdapter {
    final ServiceListFragment fragment;

    ServiceListAdapter(ServiceListFragment serviceListFragment) {
		this.fragment = serviceListFragment;
	}

    @Override
    public int getCount() {
        // A null list means nothing has loaded yet, so it reports zero rows.
        return fragment.items == null ? 0 : fragment.items.size();
    }

    @Override
    public Object getItem(int pos) {
        return fragment.items == null ? null : fragment.items.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The position doubles as the id, so an id follows the row position rather than a
        // particular service.
        return pos;
    }

    @Override
    public View getView(int pos, View convert, ViewGroup parent) {
    	ServiceItemHolder holder;
        // A recycled row already carries its holder in its tag, which is set below when the row is
        // first inflated.
        if (convert != null) {
            holder = (ServiceItemHolder) convert.getTag();
        } else {
            convert = LayoutInflater.from(fragment.getActivity()).inflate(
            		R.layout.service_list_item, null);
            holder = new ServiceItemHolder(this);
            holder.titleView = (TextView) convert.findViewById(R.id.entity_title);
            holder.subtitleView = (TextView) convert.findViewById(R.id.entity_subtitle);
            holder.iconView = (ImageView) convert.findViewById(R.id.entity_icon);

            holder.titleView.setTypeface(fragment.typeface);
            holder.subtitleView.setTypeface(fragment.typeface);
            // The icon height is 400/720 of the screen width; for example, a 1080px-wide screen
            // gives 1080*400/720 = 600px.
            ViewUtils.setViewSize(holder.iconView, ScreenUtils.getScreenWidth(fragment.getActivity()),
                                                  ScreenUtils.getScreenWidth(fragment.getActivity())*400/720);

            convert.setTag(holder);
        }

        ServiceEntity item = (ServiceEntity) getItem(pos);

        // The entity title fills subtitleView, and its description fills titleView.
        holder.subtitleView.setText(item.getTitle());
        holder.titleView.setText(item.getDescription());        
        holder.iconView.setAdjustViewBounds(true);
        holder.iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The placeholder is set before each load so a recycled row does not keep the previous
        // row's picture while the new one loads.
        holder.iconView.setImageResource(R.drawable.servicelist_default);
        ImageLoader.getInstance().displayImage(item.getPicUrl(), holder.iconView, fragment.imageOptions);

        return convert;
    }

}
