/*
 * Opens the birthday picker preset from the profile's current values. The date comes from the
 * stored yyyy-MM-dd birthday, or today's date if none is stored, and the hour index comes from the
 * stored Chinese hour. The picker starts in solar mode unless userInfo is lunar, and its
 * confirmation goes to BirthdayPickListener.
 */
package com.pelnotia.android.account;

import android.view.View;

import com.pelnotia.android.utils.StringUtils;
import com.pelnotia.android.views.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class BirthdayClickListener implements View.OnClickListener{

    final ProfileActivity activity;

    BirthdayClickListener(ProfileActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        System.out.println("birth edit");
        Calendar cal = Calendar.getInstance();
        if (!StringUtils.isEmpty(activity.formattedBirthday)) {
            try {
                Date d = new SimpleDateFormat("yyyy-MM-dd").parse(
                        activity.formattedBirthday);
                // If parsing fails, the exception is printed and cal keeps the current date.
                cal.setTime(d);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Index 0 is used when no birth time is stored.
        int defaultTimeIndex = 0;
        if (!StringUtils.isEmpty(activity.birthTime)) {
            defaultTimeIndex = DatePickerDialog
                    .indexOfChineseHour(activity.birthTime);
        }

        new DatePickerDialog(activity, !activity.userInfo.isLunar(),
                cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH), defaultTimeIndex)
                .setConfirmListener(new BirthdayPickListener(this)).show();
    }


}
