package com.pelnotia.android;

import com.pelnotia.android.calendar.LunarCalendar;
import com.pelnotia.android.views.DatePickerDialog;
import com.pelnotia.android.views.DatePickerListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Stores the picked birthday in the fields of whichever form is showing.
 */
class BirthdayPickedListener implements DatePickerListener {

    BirthdayPickedListener(BirthdayClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void onConfirm(DatePickerDialog dialog) {
        // The flag is the negation of isSolar() from the dialog; it picks the lunar display here
        // and is sent as "is_lunar".
        clickListener.activity.lunarDate = !dialog.isSolar();
        Calendar calendar = dialog.getSelectedCalendar();
        // The departure form keeps its copy in customNote and orderCode, which OrderFlipListener
        // reads back when the form is shown again.
        if (clickListener.activity.isDeparture) {
            // appointmentDate is always solar yyyy-MM-dd; customNote is overwritten below with the
            // displayed text.
            clickListener.activity.appointmentDate = (new SimpleDateFormat("yyyy-MM-dd")).format(calendar.getTime());
            clickListener.activity.customNote = (new SimpleDateFormat("yyyy-MM-dd")).format(calendar.getTime());
            // fuSubtitle is the value the requests send as "birthtime".
            clickListener.activity.fuSubtitle = dialog.getChineseHour();
            clickListener.activity.orderCode = dialog.getChineseHour();
            if (clickListener.activity.lunarDate) {
                LunarCalendar lunarCalendar = new LunarCalendar(calendar);
                clickListener.activity.customNote = lunarCalendar.format();
                clickListener.activity.dateInput.setText(lunarCalendar.format());
            } else {
                clickListener.activity.customNote = (new SimpleDateFormat("yyyy\u5E74MM\u6708dd\u65E5")).format(calendar.getTime());
                clickListener.activity.dateInput.setText((new SimpleDateFormat("yyyy\u5E74MM\u6708dd\u65E5")).format(calendar.getTime()));
            }
            // The time is appended unless it equals the "unknown" marker.
            if (!clickListener.activity.orderCode.equals("\u672A\u77E5"))
                clickListener.activity.dateInput.append((new StringBuilder()).append(" ").append(clickListener.activity.orderCode).toString());
        } else {
            // The other form keeps its copy in priceNote and orderNumber.
            clickListener.activity.appointmentDate = (new SimpleDateFormat("yyyy-MM-dd")).format(calendar.getTime());
            clickListener.activity.priceNote = (new SimpleDateFormat("yyyy-MM-dd")).format(calendar.getTime());
            clickListener.activity.orderNumber = dialog.getChineseHour();
            clickListener.activity.fuSubtitle = clickListener.activity.orderNumber;
            if (clickListener.activity.lunarDate) {
                LunarCalendar lunarcalendar = new LunarCalendar(calendar);
                clickListener.activity.priceNote = lunarcalendar.format();
                clickListener.activity.dateInput.setText(lunarcalendar.format());
            } else {
                clickListener.activity.priceNote = (new SimpleDateFormat("yyyy\u5E74MM\u6708dd\u65E5")).format(calendar.getTime());
                clickListener.activity.dateInput.setText((new SimpleDateFormat("yyyy\u5E74MM\u6708dd\u65E5")).format(calendar.getTime()));
            }
            // The time is appended unless it equals the "unknown" marker.
            if (!clickListener.activity.orderNumber.equals("\u672A\u77E5"))
                clickListener.activity.dateInput.append((new StringBuilder()).append(" ").append(clickListener.activity.orderNumber).toString());
        }
    }

    final BirthdayClickListener clickListener;
}
