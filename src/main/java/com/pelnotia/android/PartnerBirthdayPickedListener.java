package com.pelnotia.android;

import com.pelnotia.android.calendar.LunarCalendar;
import com.pelnotia.android.views.DatePickerDialog;
import com.pelnotia.android.views.DatePickerListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Stores the partner birthday picked in the dialog and shows it in partnerBirthdayInput.
 */
class PartnerBirthdayPickedListener implements DatePickerListener {

    PartnerBirthdayPickedListener(PartnerBirthdayClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void onConfirm(DatePickerDialog dialog) {
        // The flag is the negation of the dialog's isSolar(), and it picks the lunar display
        // below; it is sent as "partner_is_lunar".
        clickListener.activity.partnerLunar = !dialog.isSolar();
        Calendar calendar = dialog.getSelectedCalendar();
        clickListener.activity.partnerBirthtime = dialog.getChineseHour();
        // The stored date is always solar yyyy-MM-dd, whatever format is shown.
        clickListener.activity.partnerBirthday = (new SimpleDateFormat("yyyy-MM-dd")).format(calendar.getTime());
        if (clickListener.activity.partnerLunar) {
            LunarCalendar lunarcalendar = new LunarCalendar(calendar);
            clickListener.activity.partnerBirthdayInput.setText(lunarcalendar.format());
        } else {
            clickListener.activity.partnerBirthdayInput.setText((new SimpleDateFormat("yyyy\u5E74MM\u6708dd\u65E5")).format(calendar.getTime()));
        }
        // The time text is appended unless it equals the "unknown" marker.
        if (!clickListener.activity.partnerBirthtime.equals("\u672A\u77E5"))
            clickListener.activity.partnerBirthdayInput.append((new StringBuilder()).append(" ").append(clickListener.activity.partnerBirthtime).toString());
    }

    final PartnerBirthdayClickListener clickListener;
}
