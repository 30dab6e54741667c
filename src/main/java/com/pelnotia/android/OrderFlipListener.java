/*
 * Switches FuOrderActivity between its two order forms, one for the user and one for another
 * person, when the flip animation ends. animating is true from start until end or cancel. At the
 * end forSelf is inverted, then the labels, name, birthday text, birthtime, gender boxes, gender
 * and place fields are refilled from the stored copies of the form now showing. The self form
 * falls back to the account profile where nothing is stored. The other form shows its stored
 * values as they are or, for the birthday, an empty field.
 */
package com.pelnotia.android;

import android.animation.Animator;
import android.widget.ImageView;

import com.pelnotia.android.calendar.LunarCalendar;
import com.pelnotia.android.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

class OrderFlipListener implements Animator.AnimatorListener {

    OrderFlipListener(FuOrderActivity activity) {
        this.activity = activity;
    }

    public void onAnimationStart(Animator animator) {
        // animating marks a flip in progress; it is cleared only in onAnimationEnd and
        // onAnimationCancel.
        activity.animating = true;
    }

    // Toggles between the two forms and restores the values of the form now shown.
    public void onAnimationEnd(Animator animator) {
        // forSelf changes only here, at the end, so picker confirmations made during the animation
        // still write into the old form's copies. The branches below then restore the form that is
        // now visible.
        activity.forSelf = !activity.forSelf;
        activity.animating = false;
        if (activity.forSelf) {
            // The active form's label turns white and the other black.
            activity.otherLabel.setTextColor(0xff000000);
            activity.selfLabel.setTextColor(0xffffffff);
            // A stored name wins over the account name; the cursor is then put at the end of
            // whichever text was set.
            activity.nameInput.setText(activity.selfName == null ? activity.account.getName() : activity.selfName);
            activity.nameInput.setSelection(activity.selfName == null ? activity.account.getName().length() : activity.selfName.length());
            // The stored text is used only when both parts exist, as BirthdayPickedListener sets
            // them together; otherwise the account birthday is shown.
            if (activity.selfDate != null && activity.selfBirthtime != null)
                activity.birthdayInput.setText((new StringBuilder()).append(activity.selfDate).append(" ").append(activity.selfBirthtime).toString());
            else
            if (!StringUtils.isEmpty(activity.account.getBirthday())) {
                Calendar calendar = Calendar.getInstance();
                try {
                    // The account birthday is parsed with the escaped display pattern, not
                    // yyyy-MM-dd. On ParseException the calendar stays at now, so birthday below
                    // becomes today's date.
                    calendar.setTime((new SimpleDateFormat("yyyy\u5E74MM\u6708dd\u65E5")).parse(activity.account.getBirthday()));
                }
                catch (ParseException parseexception) {
                    parseexception.printStackTrace();
                }
                // A lunar account shows LunarCalendar text; a solar one shows the account string
                // unchanged.
                if (activity.account.isLunar()) {
                    LunarCalendar lunarCalendar = new LunarCalendar(calendar);
                    activity.birthdayInput.setText(lunarCalendar.format());
                } else {
                    activity.birthdayInput.setText(activity.account.getBirthday());
                }
                // birthday is recomputed only in this fallback; when the stored self copy is
                // shown, birthday keeps whatever value it already had.
                activity.birthday = (new SimpleDateFormat("yyyy-MM-dd")).format(calendar.getTime());
                // The hour is appended unless it equals the fixed string compared here; this calls
                // equals on getBirthtime(), so that value must not be null.
                if (!activity.account.getBirthtime().equals("\u672a\u77e5"))
                    activity.birthdayInput.append((new StringBuilder()).append(" ").append(activity.account.getBirthtime()).toString());
            }
            // Restores this form's time value, which the date picker and the request read from
            // birthtime.
            activity.birthtime = activity.selfBirthtime;
            // Gender 0 clears both boxes, 1 checks male and 2 checks female. Any other value
            // leaves the boxes as they were.
            if (activity.selfGender == 0) {
                ((ImageView)activity.findViewById(R.id.male)).setImageResource(R.drawable.checkbox_off);
                ((ImageView)activity.findViewById(R.id.female)).setImageResource(R.drawable.checkbox_off);
            } else
            if (activity.selfGender == 1) {
                ((ImageView)activity.findViewById(R.id.male)).setImageResource(R.drawable.checkbox_on);
                ((ImageView)activity.findViewById(R.id.female)).setImageResource(R.drawable.checkbox_off);
            } else
            if (activity.selfGender == 2) {
                ((ImageView)activity.findViewById(R.id.male)).setImageResource(R.drawable.checkbox_off);
                ((ImageView)activity.findViewById(R.id.female)).setImageResource(R.drawable.checkbox_on);
            }
            // gender is what the requests send as "gender", so it must follow the form being
            // shown.
            activity.gender = activity.selfGender;
            // On the account fallback only the text is set and province keeps its earlier value;
            // SaveProfileTask and SubmitOrderTask read provinceInput again before posting.
            if (activity.selfProvince != null) {
                activity.provinceInput.setText(activity.selfProvince);
                activity.province = activity.selfProvince;
            } else {
                activity.provinceInput.setText(activity.account.getProvince());
            }
            // Both place fields test selfProvince, so selfCity is used only when selfProvince is set.
            if (activity.selfProvince != null) {
                activity.cityInput.setText(activity.selfCity);
                activity.city = activity.selfCity;
            } else {
                activity.cityInput.setText(activity.account.getCity());
            }
        } else {
            activity.selfLabel.setTextColor(0xff000000);
            activity.otherLabel.setTextColor(0xffffffff);
            activity.selfLabel.setTextColor(0xff000000);
            activity.otherLabel.setTextColor(0xffffffff);
            // Unlike the self form there is no account fallback, so the name shows otherName as
            // stored.
            activity.nameInput.setText(activity.otherName);
            // Without both stored parts the field is emptied, so the other form starts with no
            // birthday text.
            if (activity.otherDate != null && activity.otherBirthtime != null) {
                activity.birthdayInput.setText((new StringBuilder()).append(activity.otherDate).append(" ").append(activity.otherBirthtime).toString());
            } else {
                activity.birthdayInput.setText("");
            }
            // birthtime may become null here until a date is picked for this form.
            activity.birthtime = activity.otherBirthtime;
            if (activity.otherGender == 0) {
                ((ImageView)activity.findViewById(R.id.male)).setImageResource(R.drawable.checkbox_off);
                ((ImageView)activity.findViewById(R.id.female)).setImageResource(R.drawable.checkbox_off);
            } else
            if (activity.otherGender == 1) {
                ((ImageView)activity.findViewById(R.id.male)).setImageResource(R.drawable.checkbox_on);
                ((ImageView)activity.findViewById(R.id.female)).setImageResource(R.drawable.checkbox_off);
            } else
            if (activity.otherGender == 2) {
                ((ImageView)activity.findViewById(R.id.male)).setImageResource(R.drawable.checkbox_off);
                ((ImageView)activity.findViewById(R.id.female)).setImageResource(R.drawable.checkbox_on);
            }
            // Same 0/1/2 checkbox mapping as above, driven by otherGender for this form.
            activity.gender = activity.otherGender;
            // Province and city follow the other form's stored values, including null, both in the
            // fields and in the request values.
            activity.provinceInput.setText(activity.otherProvince);
            activity.province = activity.otherProvince;
            activity.cityInput.setText(activity.otherCity);
            activity.city = activity.otherCity;
        }
    }

    /**
     * Cancel only clears animating; forSelf is not flipped, so the current form stays active.
     */
    public void onAnimationCancel(Animator animator) {
        activity.animating = false;
    }

    public void onAnimationRepeat(Animator animator) {
    }

    /**
     * The listener reads and writes all of the form state on this activity.
     */
    final FuOrderActivity activity;
}
