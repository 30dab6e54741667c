package com.pelnotia.android.account;

import android.content.Intent;
import android.view.View;

import com.pelnotia.android.utils.address.AddressWheelActivity;

class AddressPickClickListener implements View.OnClickListener{

    final ProfileActivity activity;

    AddressPickClickListener(ProfileActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        // The view's tag must be an Integer, or the cast throws. The same tag is used as the
        // request code, so the result tells the handler which pair of fields to fill.
        Intent addressIntent = new Intent(activity, AddressWheelActivity.class);

        // Tag 5 sends the current values of provinceEdit and cityEdit as the starting province and
        // city; any other tag sends those of addrProvinceEdit and addrCityEdit.
        if((Integer)v.getTag() ==5){
            addressIntent.putExtra("province", activity.provinceEdit.getText()
                    .toString());
            addressIntent.putExtra("city", activity.cityEdit.getText()
                    .toString());
        }else{
            addressIntent.putExtra("province", activity.addrProvinceEdit.getText()
                    .toString());
            addressIntent.putExtra("city", activity.addrCityEdit.getText()
                    .toString());
        }

        activity.startActivityForResult(addressIntent,
                (Integer) v.getTag());
    }

}
