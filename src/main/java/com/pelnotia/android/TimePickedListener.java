/*
 * Handles confirmation of the date picker on the web screen. It reads the chosen calendar and
 * Chinese hour and builds a fixed machine date plus a display string in either the lunar or the
 * solar form. It then posts a WebviewDateJsRunnable on the UI thread, which passes these values to
 * the page callback named jsCallback.
 */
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
        // The dialog reports solar mode, so lunar mode is its negation.
        boolean isLunarMode = !dialog.isSolar();
        final Calendar cal = dialog.getSelectedCalendar();
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd");
        // The machine date always uses the yyyy-MM-dd pattern on the picked Calendar, in lunar
        // mode too; only the display text changes with the mode.
        String date = sdf.format(cal.getTime());
        final String hour = dialog.getChineseHour();
        String displayDate = null;
        // The display text is the LunarCalendar format or the yyyy年MM月dd日 pattern, followed by a
        // space and the hour.
        if (isLunarMode) {

            LunarCalendar lc = new LunarCalendar(cal);
            displayDate = lc.format() + " " + hour;
        } else {
            SimpleDateFormat sdf2 = new SimpleDateFormat(
                    "yyyy年MM月dd日");
            displayDate = sdf2.format(cal.getTime()) + " " + hour;
        }
        // The web view is driven from the UI thread; runOnUiThread runs the callback at once when
        // already on that thread and posts it otherwise.
        this.activity.runOnUiThread(new WebviewDateJsRunnable(this, isLunarMode,
                date, hour, displayDate));
    }

}
