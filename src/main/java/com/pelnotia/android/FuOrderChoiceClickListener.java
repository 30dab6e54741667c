/*
 * Records a two-way choice on the order form and updates its checkbox images. The shared gender
 * field always takes the new value, and a second copy is kept per mode, so each mode holds its own
 * choice.
 */
package com.pelnotia.android;

import android.view.View;
import android.widget.ImageView;

/**
 * 福订单页，选择选项的点击事件
 */
class FuOrderChoiceClickListener implements View.OnClickListener {

    final FuOrderActivity activity;

    FuOrderChoiceClickListener(FuOrderActivity ctx) {
        this.activity = ctx;
    }

    @Override
    public void onClick(View v) {
        // Departure mode stores the choice in selfGender; the other mode stores it in otherGender.
        if (activity.forSelf) {
            // The view with id order_image_label_start_choose_file yields 1, checks the male image
            // and clears the female one.
            if (v.getId() == R.id.order_image_label_start_choose_file) {
                activity.gender = 1;
                activity.selfGender = 1;
                ((ImageView) activity.findViewById(R.id.male)).setImageResource(R.drawable.checkbox_on);
                ((ImageView) activity.findViewById(R.id.female)).setImageResource(R.drawable.checkbox_off);
            } else if (v.getId() == R.id.order_image_label_start_choose_train) {
                // The order_image_label_start_choose_train view yields 2 and checks the female
                // image instead.
                activity.gender = 2;
                activity.selfGender = 2;
                ((ImageView) activity.findViewById(R.id.male)).setImageResource(R.drawable.checkbox_off);
                ((ImageView) activity.findViewById(R.id.female)).setImageResource(R.drawable.checkbox_on);
            } else {
                // Any other view id resets the value to 0 and leaves both checkbox images as they
                // were.
                activity.gender = 0;
                activity.selfGender = 0;
            }
        } else {
            // The same mapping applies here with the copy kept in otherGender; both modes share
            // the male and female image ids.
            if (v.getId() == R.id.order_image_label_start_choose_file) {
                activity.gender = 1;
                activity.otherGender = 1;
                ((ImageView) activity.findViewById(R.id.male)).setImageResource(R.drawable.checkbox_on);
                ((ImageView) activity.findViewById(R.id.female)).setImageResource(R.drawable.checkbox_off);
            } else if (v.getId() == R.id.order_image_label_start_choose_train) {
                activity.gender = 2;
                activity.otherGender = 2;
                ((ImageView) activity.findViewById(R.id.male)).setImageResource(R.drawable.checkbox_off);
                ((ImageView) activity.findViewById(R.id.female)).setImageResource(R.drawable.checkbox_on);
            } else {
                activity.gender = 0;
                activity.otherGender = 0;
            }
        }
    }
}
