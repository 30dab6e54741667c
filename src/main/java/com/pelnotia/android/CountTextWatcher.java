/*
 * Checks the quantity field as it is edited and keeps the activity's quantity and payable total in
 * step. Only lengths 0, 1 and 2 are handled, so a third character changes neither quantity nor the
 * total. A valid value sets quantity and recomputes the total as quantity × fuInfo.getPrice().
 * That total is formatted by StringUtils.formatPrice between the payable and unit strings.
 */
package com.pelnotia.android;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.pelnotia.android.utils.StringUtils;

import java.util.regex.Pattern;

class CountTextWatcher implements TextWatcher {

    CountTextWatcher(FuOrderActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    public void afterTextChanged(Editable editable) {
        // An empty field shows a warning toast and a total of zero, without changing the stored
        // quantity; the field stays focusable so a new quantity can be typed.
        if(editable.length() == 0) {
            Toast.makeText(activity, "\u7B26\u7684\u6570\u91CF\u4E0D\u80FD\u4E3A\u7A7A", Toast.LENGTH_SHORT).show();
            activity.quantityView.setFocusable(true);
            activity.totalPriceView.setText((new StringBuilder()).append(activity.getString(R.string.payable)).append(StringUtils.formatPrice(0)).append(activity.getString(R.string.fu_unit)).toString());
        } else
        if(editable.length() == 1) {
            // A single digit must be 1-9
            Pattern pattern = Pattern.compile("[^1-9]");
            java.util.regex.Matcher matcher = pattern.matcher(editable.toString().trim());
            if(matcher.matches()) {
                // Clearing the text calls this watcher again with length 0, which adds the
                // empty-field toast and a zero total to the warning shown here.
                editable.clear();
                Toast.makeText(activity, "\u8BF7\u8F93\u5165\u6B63\u786E\u7684\u7B26\u7684\u6570\u91CF", Toast.LENGTH_SHORT).show();
            } else {
                activity.quantityView.setFocusable(true);
                activity.quantity = Integer.parseInt(editable.toString().trim());
                activity.totalPriceView.setText((new StringBuilder()).append(activity.getString(R.string.payable)).append(StringUtils.formatPrice(activity.quantity * activity.fuInfo.getPrice())).append(activity.getString(R.string.fu_unit)).toString());
            }
        } else if (editable.length() == 2) {
           // This pattern matches when the first character is outside 1-9 and the second is a
           // digit. So "05" is cleared, while "12" sets quantity to 12 and the total to 12 ×
           // price.
           Pattern pattern = Pattern.compile("[^1-9][0-9]");
           java.util.regex.Matcher matcher = pattern.matcher(editable.toString().trim());
           if(matcher.matches()) {
                editable.clear();
                Toast.makeText(activity, "\u8BF7\u8F93\u5165\u6B63\u786E\u7684\u7B26\u7684\u6570\u91CF", Toast.LENGTH_SHORT).show();
            } else {
                activity.quantityView.setFocusable(true);
                activity.quantity = Integer.parseInt(editable.toString().trim());
                activity.totalPriceView.setText((new StringBuilder()).append(activity.getString(R.string.payable)).append(StringUtils.formatPrice(activity.quantity * activity.fuInfo.getPrice())).append(activity.getString(R.string.fu_unit)).toString());
            }
        }
    }

    /**
     * This is the order activity whose quantity, fuInfo and views this watcher reads and writes.
     */
    final FuOrderActivity activity;
}
