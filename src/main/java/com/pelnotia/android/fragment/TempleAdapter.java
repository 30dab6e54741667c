/*
 * List adapter that draws each entry of TempleFragment.temples as a temple_item row with name,
 * description and logo. Rows are recycled through a ViewHolder stored in the view tag, so
 * findViewById and typeface setup run only when a new row is inflated. The logo first shows a
 * processed default picture, and the image loader then replaces it using the fragment's
 * imageOptions.
 */
package com.pelnotia.android.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelnotia.android.R;
import com.pelnotia.android.image.ImageUtils;

class TempleAdapter extends BaseAdapter {

	final TempleFragment owner;

	TempleAdapter(TempleFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public int getCount() {
		// A null list, as before the first successful load, counts as empty.
		return owner.temples == null ? 0 : owner.temples.size();
	}

	@Override
	public Object getItem(int position) {
		return owner.temples == null ? null : (TempleItem) owner.temples
				.get(position);
	}

	@Override
	public long getItemId(int position) {

		return (long) position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		if (convertView == null) {
			//@formatter:off
			convertView = LayoutInflater
					.from(owner.getActivity())
					.inflate(R.layout.temple_item, null);
			holder = new ViewHolder(TempleAdapter.this);
			holder.logoView = (ImageView) convertView
					.findViewById(R.id.temple_logo);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.temple_name);
			holder.descriptionView = (TextView) convertView
					.findViewById(R.id.temple_description);

			holder.nameView.setTypeface(owner.typeface);
			holder.descriptionView.setTypeface(owner.typeface);
			//@formatter:on

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		TempleItem temple = (TempleItem) getItem(position);
		holder.nameView.setText(temple.name);
		holder.descriptionView.setText(temple.description);

		{
			// This is reset on every bind so a recycled row does not keep the previous temple's
			// logo while the new one loads.
			Bitmap bitmap = ((BitmapDrawable) owner.getResources().getDrawable(
					R.drawable.nopic)).getBitmap();

			Bitmap processedAvatar = ImageUtils.processBitmap(bitmap, false);
			holder.logoView.setImageBitmap(processedAvatar);

		}

		// temple.logo is the URI string from the entry's JSON and is null when that key was
		// missing.
		ImageLoader.getInstance().displayImage(temple.logo, holder.logoView, owner.imageOptions);

		return convertView;
	}

}
