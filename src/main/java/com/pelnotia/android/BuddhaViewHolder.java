/*
 * Holder for the view references of one list row, plus the adapter passed at construction; the
 * fields are filled and read outside this class.
 */
package com.pelnotia.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class BuddhaViewHolder {
	
	TextView titleText;
	TextView subtitleText;
	TextView likeText;
	ImageView photo;
	TextView countText;
	TextView priceText;
	TextView nameText;
	TextView templeText;
	LinearLayout tagLayout;
	View divider;
	
	final BuddhaListAdapter adapter;
	
	BuddhaViewHolder(BuddhaListAdapter adapter){
		this.adapter = adapter;
	}

}
