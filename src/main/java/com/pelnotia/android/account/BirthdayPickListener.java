/*
 * Applies a confirmed birthday pick to ProfileActivity. It records the lunar flag, the yyyy-MM-dd
 * date and the Chinese hour, which are the values SaveProfileTask later sends. It also writes a
 * display text into birthdayEdit.
 */
package com.pelnotia.android.account;

import com.pelnotia.android.views.DatePickerDialog;
import com.pelnotia.android.views.DatePickerListener;
import com.pelnotia.android.calendar.LunarCalendar;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class BirthdayPickListener implements DatePickerListener{

    final BirthdayClickListener birthdayClick;

    BirthdayPickListener(BirthdayClickListener birthdayClick) {

        this.birthdayClick=birthdayClick;
    }

    @Override
    public void onConfirm(DatePickerDialog datePickDialog) {
        birthdayClick.activity.lunarFlag = !datePickDialog.isSolar();
        Calendar picked = datePickDialog.getSelectedCalendar();
        // The stored form is yyyy-MM-dd formatted from the picked Calendar in both modes. Only the
        // text shown in birthdayEdit switches to lunar formatting.
        birthdayClick.activity.formattedBirthday = new SimpleDateFormat(
                "yyyy-MM-dd")
                .format(picked.getTime());
        birthdayClick.activity.birthTime = datePickDialog.getChineseHour();
        if (birthdayClick.activity.lunarFlag) {
            LunarCalendar lunar = new LunarCalendar(picked);
            birthdayClick.activity.birthdayEdit.setText(lunar
                    .format());
        } else {
            birthdayClick.activity.birthdayEdit
                    .setText(new SimpleDateFormat("yyyy年MM月dd日").format(picked
                            .getTime()));
        }

        // A known hour is appended after a space, giving the date text, a space, then the hour.
        // The "未知" value adds nothing.
        if (!birthdayClick.activity.birthTime.equals("未知")) {
            birthdayClick.activity.birthdayEdit
                    .append(" " + birthdayClick.activity.birthTime);
        }
    }

}
