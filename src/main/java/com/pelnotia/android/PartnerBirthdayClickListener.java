/*
 * Opens the date picker for the partner birthday and passes the confirmed choice to
 * PartnerBirthdayPickedListener. The picker starts from partnerBirthday (yyyy-MM-dd) and
 * partnerBirthtime.
 */
package com.pelnotia.android;

import android.view.View;

import com.pelnotia.android.utils.StringUtils;
import com.pelnotia.android.views.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

class PartnerBirthdayClickListener implements android.view.View.OnClickListener {

    PartnerBirthdayClickListener(FuOrderActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Calendar calendar = Calendar.getInstance();
        // If partnerBirthday is empty or does not parse, the calendar stays at the current date.
        if (!StringUtils.isEmpty(activity.partnerBirthday)) {
            try {
                calendar.setTime((new SimpleDateFormat("yyyy-MM-dd")).parse(activity.partnerBirthday));
            }
            catch (ParseException parseexception) {
                parseexception.printStackTrace();
            }
        }
        // The hour wheel starts at index 0 unless a partner hour is stored.
        int timeIndex = 0;
        if (!StringUtils.isEmpty(activity.partnerBirthtime))
            timeIndex = DatePickerDialog.indexOfChineseHour(activity.partnerBirthtime);
        (new DatePickerDialog(activity, true, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), timeIndex)).setConfirmListener(new PartnerBirthdayPickedListener(this)).show();
    }

    /**
     * PartnerBirthdayPickedListener reaches the partner fields through this activity.
     */
    final FuOrderActivity activity;
}
