/*
 * Opens AddressWheelActivity prefilled with the current province and city from one of two address
 * field pairs, chosen by the clicked view's Integer tag.
 */
package com.pelnotia.android;

import android.content.Intent;
import android.view.View;

import com.pelnotia.android.utils.address.AddressWheelActivity;

/**
 * 福订单页，点击地址栏之后，打开地址选择列表页
 */
class FuOrderAddressClickListener implements View.OnClickListener {

    final FuOrderActivity activity;

    FuOrderAddressClickListener(FuOrderActivity ctx) {
        this.activity = ctx;
    }

    @Override
    public void onClick(View v) {
        // 视图的 tag 同时作为 requestCode
        Intent intent = new Intent(activity, AddressWheelActivity.class);
        // Tag 1 selects provinceInput and cityInput; any other value selects the addr fields. A
        // null or non-Integer tag throws here.
        if ((Integer) v.getTag() == 1) {
            intent.putExtra("province", activity.provinceInput.getText().toString());
            intent.putExtra("city", activity.cityInput.getText().toString());
        } else {
            intent.putExtra("province", activity.addrProvinceInput.getText().toString());
            intent.putExtra("city", activity.addrCityInput.getText().toString());
        }
        activity.startActivityForResult(intent, (Integer) v.getTag());
    }
}
