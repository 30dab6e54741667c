/*
 * Truncates the note field to 100 characters with a toast, keeping the cursor position when it
 * still fits.
 */
package com.pelnotia.android;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.Toast;

/**
 * 福订单页，标题输入框内容改变时的触发事件
 */
class FuOrderNoteWatcher implements TextWatcher {

    final FuOrderActivity activity;

    FuOrderNoteWatcher(FuOrderActivity ctx) {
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
        if (s.length() > 100) {
            Toast.makeText(activity, "最多输入100个字符", Toast.LENGTH_SHORT).show();
            String text = s.toString().substring(0, 100);
            // The rewrite calls this watcher again with exactly 100 characters, which passes
            // unchanged; because it writes noteInput rather than s, it belongs on that field only.
            activity.noteInput.setText(text);
            Editable et = activity.noteInput.getText();
            if (selection > 100) {
                selection = et.length();
            }
            Selection.setSelection(et, selection);
        }
    }
}
