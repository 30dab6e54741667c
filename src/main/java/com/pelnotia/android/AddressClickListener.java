/*
 * Checks the order form on ShangXiangActivity when its submit button is clicked, copying each
 * value into the activity's fields as it passes. The checks run in a fixed order: agreement box,
 * name, province, city, then wish length. The first failure shows a toast and returns, so fields
 * checked later keep their previous values. If every check passes, a confirmation dialog opens.
 * Its cancel and confirm buttons get listeners that hold this object, so they can reach the
 * activity.
 */
package com.pelnotia.android;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.pelnotia.android.utils.StringUtils;

class AddressClickListener implements View.OnClickListener {
    final ShangXiangActivity activity;

    AddressClickListener(ShangXiangActivity shangXiangActivity) {
        activity = shangXiangActivity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.agreeBox.isChecked()) {
            Toast.makeText(activity, R.string.shangxiang_alarm,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // The value is trimmed before the check, so a name made only of spaces reaches the
        // emptiness test as an empty string.
        activity.userName = activity.nameEdit.getText().toString().trim();
        if (StringUtils.isEmpty(activity.userName)) {
            Toast.makeText(activity, "\u8bf7\u8f93\u5165\u59d3\u540d\uff01", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.provinceName = activity.provinceEdit.getText().toString()
                .trim();
        if (StringUtils.isEmpty(activity.provinceName)) {
            Toast.makeText(activity, "\u8bf7\u9009\u62e9\u7701\u4efd\uff01", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.cityName = activity.cityEdit.getText().toString().trim();
        if (StringUtils.isEmpty(activity.cityName)) {
            Toast.makeText(activity, "\u8bf7\u9009\u62e9\u5730\u533a\uff01", Toast.LENGTH_SHORT).show();
            return;
        }
        // The phone value is stored without any check, so an empty phone is allowed through.
        activity.phoneValue = activity.phoneEdit.getText().toString()
                .trim();
        // The wish is not trimmed, so spaces count toward the limit: 21 characters are rejected
        // and 20 are accepted.
        activity.wish = activity.wishEdit.getText().toString();
        if (activity.wish.length() > 20) {
            Toast.makeText(activity, R.string.shangxiang_limit,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (activity.wish.length() <= 0) {
            Toast.makeText(activity,
                    R.string.shangxiang_without_wish_alarm,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        final Dialog dialog = new Dialog(activity,
                R.style.MinuteDialog);
        dialog.setContentView(R.layout.dlg_address_content);
        dialog.setCanceledOnTouchOutside(false);
        // The window attributes are changed in place so the dialog spans the full width, fits its
        // content's height and sits centred.
        WindowManager.LayoutParams layoutParams = dialog.getWindow()
                .getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialog.show();
        // Listeners are looked up only after setContentView, so the two button ids resolve inside
        // the dialog's layout.
        dialog.findViewById(R.id.btn_cancel)
                .setOnClickListener(new DismissClickListener(this, dialog));
        ((Button) dialog.findViewById(R.id.btn_confirm))
                .setText("\u786e\u8ba4\u63d0\u4ea4");
        dialog.findViewById(R.id.btn_confirm).setOnClickListener(
                new ConfirmClickListener(this, dialog));
    }
}
