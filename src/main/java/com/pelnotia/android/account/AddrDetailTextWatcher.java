/*
 * Caps the detailed-address text of ProfileActivity at 100 characters. After each edit it cuts
 * longer text, writes it back into addrDetailEdit, shows a toast and puts the cursor back. The
 * other two TextWatcher callbacks do nothing.
 */
package com.pelnotia.android.account;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.Toast;

class AddrDetailTextWatcher implements TextWatcher{

    final ProfileActivity activity;

    AddrDetailTextWatcher(ProfileActivity activity){
        this.activity=activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The cursor position is read before setText replaces the text, so the original position
        // is still available afterwards.
        int selEndIndex = Selection.getSelectionEnd(s);

        String str = s.toString();

        // The cut text is written back to addrDetailEdit, so setText fires this watcher again.
        // The second pass sees 100 characters or fewer and stops.
        if (str.length() > 100) {
            Toast.makeText(activity,
                    "最多输入100个字符", Toast.LENGTH_SHORT).show();
            str = str.substring(0, 100);
            activity.addrDetailEdit.setText(str);
            Editable newEditable = activity.addrDetailEdit.getText();

            // A cursor past the cut moves to the new end. For example, pasting 8 characters at the
            // end of a 95-character text leaves the cursor at 103, which becomes 100. A cursor at
            // 100 or before stays where it was.
            if (selEndIndex > 100) {
                selEndIndex = newEditable.length();
            }
            // 设置新光标所在的位置
            Selection.setSelection(newEditable, selEndIndex);

        }

    }

}
