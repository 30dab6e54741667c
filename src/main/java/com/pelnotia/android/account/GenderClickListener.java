/*
 * Click handler for the two gender options in ProfileActivity that records the choice in
 * pendingGender and swaps the checked and unchecked icons.
 */
package com.pelnotia.android.account;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.pelnotia.android.R;

class GenderClickListener implements OnClickListener {
	
	final ProfileActivity activity;
	
	GenderClickListener( ProfileActivity profileActivity ) {
		this.activity = profileActivity;
	}

	@Override
	public void onClick(View v) {
		// Any view other than the male label counts as the second option, so this handler must
		// only be attached to the two gender labels; 1 and 2 are the codes that UserProfile.toJson
		// turns into gender labels.
		if (v.getId() == R.id.label_gender_male) {
			this.activity.pendingGender = 1;
			ImageView imgView = (ImageView) activity.findViewById(R.id.male_img);
			imgView.setImageResource(R.drawable.ic_checked);
			
			imgView = (ImageView) activity.findViewById(R.id.female_img);
			imgView.setImageResource(R.drawable.ic_unchecked);
		} else {
			this.activity.pendingGender = 2;
			ImageView imgView = (ImageView) activity.findViewById(R.id.male_img);
			imgView.setImageResource(R.drawable.ic_unchecked);
			
			imgView = (ImageView) activity.findViewById(R.id.female_img);
			imgView.setImageResource(R.drawable.ic_checked);
		}
	}
}
