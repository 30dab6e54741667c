/*
 * Writes the date and hour confirmed in the picker back into the order activity. The solar date
 * always goes into birthday as yyyy-MM-dd. forSelf chooses which copy is written:
 * selfDate/selfBirthtime or otherDate/otherBirthtime. That copy and birthdayInput get either the
 * LunarCalendar text or the escaped display pattern, and the hour is appended unless it equals the
 * fixed string compared at the end. OrderFlipListener shows these copies again when the forms
 * flip.
 */
package com.pelnotia.android;

import com.pelnotia.android.calendar.LunarCalendar;
import com.pelnotia.android.views.DatePickerDialog;
import com.pelnotia.android.views.DatePickerListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class BirthdayPickedListener implements DatePickerListener {

    BirthdayPickedListener(BirthdayClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void onConfirm(DatePickerDialog dialog) {
        // The flag is the negation of isSolar() from the dialog; it picks the lunar display here
        // and is sent as "is_lunar".
        clickListener.activity.lunar = !dialog.isSolar();
        // Both date formats come from this one calendar; the lunar text is computed from it by
        // LunarCalendar, not read from the dialog.
        Calendar calendar = dialog.getSelectedCalendar();
        // The form for myself keeps its copy in selfDate and selfBirthtime, which OrderFlipListener
        // reads back when the form is shown again.
        if (clickListener.activity.forSelf) {
            // birthday is always solar yyyy-MM-dd; selfDate is overwritten below with the
            // displayed text.
            clickListener.activity.birthday = (new SimpleDateFormat("yyyy-MM-dd")).format(calendar.getTime());
            clickListener.activity.selfDate = (new SimpleDateFormat("yyyy-MM-dd")).format(calendar.getTime());
            // birthtime is what the order request sends, while selfBirthtime keeps the value
            // across flips.
            clickListener.activity.birthtime = dialog.getChineseHour();
            clickListener.activity.selfBirthtime = dialog.getChineseHour();
            if (clickListener.activity.lunar) {
                LunarCalendar lunarCalendar = new LunarCalendar(calendar);
                clickListener.activity.selfDate = lunarCalendar.format();
                clickListener.activity.birthdayInput.setText(lunarCalendar.format());
            } else {
                clickListener.activity.selfDate = (new SimpleDateFormat("yyyy\u5E74MM\u6708dd\u65E5")).format(calendar.getTime());
                clickListener.activity.birthdayInput.setText((new SimpleDateFormat("yyyy\u5E74MM\u6708dd\u65E5")).format(calendar.getTime()));
            }
            // setText above replaced the whole field, so appending the hour here cannot stack
            // hours from earlier confirmations; the text becomes date, a space, then the hour.
            if (!clickListener.activity.selfBirthtime.equals("\u672A\u77E5"))
                clickListener.activity.birthdayInput.append((new StringBuilder()).append(" ").append(clickListener.activity.selfBirthtime).toString());
        } else {
            // The other form keeps its copy in otherDate and otherBirthtime.
            clickListener.activity.birthday = (new SimpleDateFormat("yyyy-MM-dd")).format(calendar.getTime());
            clickListener.activity.otherDate = (new SimpleDateFormat("yyyy-MM-dd")).format(calendar.getTime());
            clickListener.activity.otherBirthtime = dialog.getChineseHour();
            // Here birthtime takes the same dialog hour by way of otherBirthtime.
            clickListener.activity.birthtime = clickListener.activity.otherBirthtime;
            if (clickListener.activity.lunar) {
                LunarCalendar lunarcalendar = new LunarCalendar(calendar);
                clickListener.activity.otherDate = lunarcalendar.format();
                clickListener.activity.birthdayInput.setText(lunarcalendar.format());
            } else {
                clickListener.activity.otherDate = (new SimpleDateFormat("yyyy\u5E74MM\u6708dd\u65E5")).format(calendar.getTime());
                clickListener.activity.birthdayInput.setText((new SimpleDateFormat("yyyy\u5E74MM\u6708dd\u65E5")).format(calendar.getTime()));
            }
            // The same hour rule as the self form, checked against otherBirthtime.
            if (!clickListener.activity.otherBirthtime.equals("\u672A\u77E5"))
                clickListener.activity.birthdayInput.append((new StringBuilder()).append(" ").append(clickListener.activity.otherBirthtime).toString());
        }
    }

    /**
     * This is the listener that opened the dialog, and its activity field is the only path to the
     * form state.
     */
    final BirthdayClickListener clickListener;
}
