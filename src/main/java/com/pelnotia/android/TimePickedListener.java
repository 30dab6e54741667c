package com.pelnotia.android;

import com.pelnotia.android.calendar.LunarCalendar;
import com.pelnotia.android.views.DatePickerDialog;
import com.pelnotia.android.views.DatePickerListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class TimePickedListener implements DatePickerListener {
    final WebviewActivity activity;
    final String jsCallback;

    TimePickedListener(WebviewActivity activity, String jsCallback) {
        this.activity = activity;
        this.jsCallback = jsCallback;
    }

    @Override
    public void onConfirm(DatePickerDialog dialog) {
        boolean isLunarMode = !dialog.isLunar();
        final Calendar cal = dialog.getSelectedCalendar();
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd");
        String useDate = sdf.format(cal.getTime());
        final String hour = dialog.getChineseHour();
        String useDate2 = null;
        if (isLunarMode) {

            LunarCalendar lc = new LunarCalendar(cal);
            useDate2 = lc.format() + " " + hour;
        } else {
            SimpleDateFormat sdf2 = new SimpleDateFormat(
                    "yyyy年MM月dd日");
            useDate2 = sdf2.format(cal.getTime()) + " " + hour;
        }
        final boolean flag = isLunarMode;
        final String useDate3 = useDate;
        final String useDate4 = useDate2;
        this.activity.runOnUiThread(new WebviewDateJsRunnable(this, flag,
                useDate3, hour, useDate4));
    }

}
