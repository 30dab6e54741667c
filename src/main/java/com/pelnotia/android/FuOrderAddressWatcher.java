/*
 * Truncates over-long text in the detail address field with a toast, and keeps the cursor where it
 * was unless it lay past the cut.
 */
package com.pelnotia.android;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.Toast;

/**
 * 福订单页，信息输入框内容改变时的触发事件
 */
class FuOrderAddressWatcher implements TextWatcher {

    final FuOrderActivity activity;

    FuOrderAddressWatcher(FuOrderActivity ctx) {
        this.activity = ctx;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // 备注最多输入100个字
        int selection = Selection.getSelectionEnd(s);
        // Limits addrDetailInput to 100 chars in the same way as FuOrderNoteWatcher.
        if (s.length() > 100) {
            Toast.makeText(activity, "最多输入100个字符", Toast.LENGTH_SHORT).show();
            String text = s.toString().substring(0, 100);
            // This writes addrDetailInput rather than s, so the watcher belongs on that field
            // only; setText fires it again with exactly 100 characters, which fails the length
            // check and ends the cycle.
            activity.addrDetailInput.setText(text);
            Editable et = activity.addrDetailInput.getText();
            if (selection > 100) {
                selection = et.length();
            }
            Selection.setSelection(et, selection);
        }
    }
}
