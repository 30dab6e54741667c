package com.pelnotia.android.views.datepicker.date;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnotia.android.R;
import com.pelnotia.android.utils.WeekdayNames;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

/**
 * A month grid to pick one day from. Days outside the min..max range or missing from the
 * selectable days are disabled; a day with info shows its "count". A tap reports the day to the
 * listener and, with auto dismiss, closes the picker.
 */
public class DatePicker extends DialogFragment {

	/**
	 * Zero-padded keys sort as strings in date order. This is what lets isSelectable compare
	 * against min and max.
	 */
	static final SimpleDateFormat KEY = new SimpleDateFormat("yyyy-MM-dd");

	DateSelectListener listener;
	final Calendar selected = Calendar.getInstance();
	/**
	 * Always the 1st of the shown month; the grid is built from it.
	 */
	final Calendar month = Calendar.getInstance();
	Calendar minDate;
	Calendar maxDate;
	/**
	 * Null allows every day inside min..max.
	 */
	Calendar[] selectableDays;
	Map dateInfo;
	boolean vibrate = true;
	boolean autoDismiss;
	TextView monthText;
	LinearLayout daysView;

	public static DatePicker newInstance(DateSelectListener listener, int year, int month, int day) {
		DatePicker picker = new DatePicker();
		picker.listener = listener;
		// The month is zero-based, as in Calendar.
		picker.selected.set(year, month, day);
		picker.setStyle(STYLE_NO_TITLE, 0);
		return picker;
	}

	public void setMinDate(Calendar minDate) {
		this.minDate = minDate;
	}

	public void setMaxDate(Calendar maxDate) {
		this.maxDate = maxDate;
	}

	public void setSelectableDays(Calendar[] selectableDays) {
		this.selectableDays = selectableDays;
	}

	/** Info per "yyyy-MM-dd" day: a JSON text with "count". */
	public void setDateInfo(Map dateInfo) {
		this.dateInfo = dateInfo;
	}

	public void setVibrate(boolean vibrate) {
		this.vibrate = vibrate;
	}

	public void setAutoDismiss(boolean autoDismiss) {
		this.autoDismiss = autoDismiss;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.date_picker_calendar, container, false);
		monthText = (TextView) view.findViewById(R.id.month_text_view);
		daysView = (LinearLayout) view.findViewById(R.id.date_picker_days);
		view.findViewById(R.id.date_picker_prev).setOnClickListener(new MonthSwitchListener(this, -1));
		view.findViewById(R.id.date_picker_next).setOnClickListener(new MonthSwitchListener(this, 1));
		// Opens on the month of the selected day, starting from its 1st.
		month.setTimeInMillis(selected.getTimeInMillis());
		month.set(Calendar.DAY_OF_MONTH, 1);
		showMonth();
		return view;
	}

	/** Rebuilds the grid of the shown month: a weekday row, then one row per week. */
	void showMonth() {
		monthText.setText(new SimpleDateFormat("yyyy年MM月").format(month.getTime()));
		daysView.removeAllViews();
		Calendar day = (Calendar) month.clone();
		// Steps back to Sunday. DAY_OF_WEEK is 1 for Sunday, so a month starting on a Wednesday
		// (4) steps back 3 days.
		day.add(Calendar.DATE, 1 - day.get(Calendar.DAY_OF_WEEK));
		LinearLayout row = new LinearLayout(getActivity());
		for (int i = 1; i <= 7; i++) {
			row.addView(cell(WeekdayNames.getName(i)), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		daysView.addView(row);
		// Adds rows of seven until a row ends outside the month, so a month ending on a Saturday
		// gets no empty trailing row.
		do {
			row = new LinearLayout(getActivity());
			for (int i = 0; i < 7; i++, day.add(Calendar.DATE, 1)) {
				TextView cell = cell("");
				// Days of other months stay blank and unclickable.
				if (day.get(Calendar.MONTH) == month.get(Calendar.MONTH)) {
					String key = KEY.format(day.getTime());
					// The day number, followed by a second line with the count when dateInfo has
					// one.
					cell.setText(day.get(Calendar.DAY_OF_MONTH) + count(key));
					cell.setEnabled(isSelectable(key));
					if (key.equals(KEY.format(selected.getTime()))) {
						cell.setBackgroundResource(R.color.date_picker_selected);
					}
					// A copy, because day keeps advancing through the loop.
					cell.setTag(day.clone());
					cell.setOnClickListener(new DayClickListener(this));
				}
				row.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			}
			daysView.addView(row);
		} while (day.get(Calendar.MONTH) == month.get(Calendar.MONTH));
	}

	private TextView cell(String text) {
		TextView cell = new TextView(getActivity());
		cell.setGravity(Gravity.CENTER);
		// The cell is at least 40 dp tall.
		cell.setMinHeight((int) (40 * getResources().getDisplayMetrics().density));
		cell.setText(text);
		return cell;
	}

	private String count(String key) {
		if (dateInfo != null && dateInfo.get(key) != null) {
			try {
				// Values must be String JSON with an int "count". One that fails to parse is
				// logged, and the cell shows no count.
				return "\n余" + new JSONObject((String) dateInfo.get(key)).getInt("count");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	boolean isSelectable(String key) {
		// Min and max are compared by day only through the keys, so the time of day in those
		// Calendars never matters.
		if ((minDate != null && key.compareTo(KEY.format(minDate.getTime())) < 0)
				|| (maxDate != null && key.compareTo(KEY.format(maxDate.getTime())) > 0)) {
			return false;
		}
		if (selectableDays == null) {
			return true;
		}
		for (Calendar day : selectableDays) {
			if (key.equals(KEY.format(day.getTime()))) {
				return true;
			}
		}
		return false;
	}

	/** Takes the tapped day, tells the listener, then closes or redraws. */
	void select(Calendar day) {
		// Copied by time, so the tag's Calendar is not kept.
		selected.setTimeInMillis(day.getTimeInMillis());
		if (vibrate) {
			((Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(20);
		}
		// The month is passed zero-based.
		listener.onDateSelected(this, day.get(Calendar.YEAR), day.get(Calendar.MONTH),
				day.get(Calendar.DAY_OF_MONTH));
		if (autoDismiss) {
			dismiss();
		} else {
			// Redraws to move the highlight to the new day.
			showMonth();
		}
	}
}
