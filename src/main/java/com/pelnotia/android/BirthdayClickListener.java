/*
 * Opens the date picker for the main birthday field and sends the confirmed choice to
 * BirthdayPickedListener. The picker starts from the activity's stored birthday and birth hour.
 */
package com.pelnotia.android;

import android.view.View;

import com.pelnotia.android.utils.StringUtils;
import com.pelnotia.android.views.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

class BirthdayClickListener implements android.view.View.OnClickListener {

    BirthdayClickListener(FuOrderActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Calendar calendar = Calendar.getInstance();
        // If birthday is empty, or fails to parse as yyyy-MM-dd and only logs, the calendar keeps
        // the current date, so the picker opens on today.
        if (!StringUtils.isEmpty(activity.birthday)) {
            try {
                calendar.setTime((new SimpleDateFormat("yyyy-MM-dd")).parse(activity.birthday));
            }
            catch (ParseException parseexception) {
                parseexception.printStackTrace();
            }
        }
        // The hour wheel starts at index 0 unless a birthtime is stored; indexOfChineseHour maps
        // that text to its wheel position.
        int timeIndex = 0;
        if (!StringUtils.isEmpty(activity.birthtime))
            timeIndex = DatePickerDialog.indexOfChineseHour(activity.birthtime);
        (new DatePickerDialog(activity, true, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), timeIndex)).setConfirmListener(new BirthdayPickedListener(this)).show();
    }

    /**
     * BirthdayPickedListener reaches the activity's form state through this field.
     */
    final FuOrderActivity activity;
}
