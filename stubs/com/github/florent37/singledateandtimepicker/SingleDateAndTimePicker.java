/*
 * Stand-in for florent37's SingleDateAndTimePicker view (not served by any registry): a row of
 * number wheels (year, month, day, hour, minute, AM/PM) of which the display flags show some; a
 * change of a wheel or selectDate picks that date, kept at or after the minimum date, and tells
 * the listeners.
 */
package com.github.florent37.singledateandtimepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SingleDateAndTimePicker extends LinearLayout {

    public interface OnDateChangedListener {
        void onDateChanged(String displayed, Date date);
    }

    private final NumberPicker years, months, days, hours, minutes, amPm;
    private final List<OnDateChangedListener> listeners = new ArrayList<>();
    private final Calendar date = Calendar.getInstance();
    private Date minDate;
    private boolean isAmPm;
    private int stepMinutes = 1;

    public SingleDateAndTimePicker(Context context) {
        this(context, null);
    }

    /**
     * Only LinearLayout sees attrs here. The library's view reads its own styled XML attributes,
     * such as which wheels show and the text colours, but this stub ignores them, so those choices
     * take effect only through the setters below.
     */
    public SingleDateAndTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        years = wheel(1900, 2100);
        months = wheel(1, 12);
        days = wheel(1, 31);
        hours = wheel(0, 23);
        minutes = wheel(0, 59);
        amPm = wheel(0, 1);
        amPm.setDisplayedValues(new String[]{"AM", "PM"});
        amPm.setVisibility(GONE);
        show();
    }

    /**
     * Each wheel is a platform NumberPicker, whereas the library draws its own wheel views, so the
     * library's wheel styling (text colours, sizes, curved look) has no counterpart here.
     */
    private NumberPicker wheel(int min, int max) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setOnValueChangedListener((p, oldValue, newValue) -> selectDate(fromWheels()));
        addView(picker, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return picker;
    }

    public void setIsAmPm(boolean isAmPm) {
        this.isAmPm = isAmPm;
        hours.setMinValue(isAmPm ? 1 : 0);
        hours.setMaxValue(isAmPm ? 12 : 23);
        amPm.setVisibility(isAmPm && hours.getVisibility() == VISIBLE ? VISIBLE : GONE);
        show();
    }

    public void setDisplayYears(boolean display) {
        years.setVisibility(display ? VISIBLE : GONE);
    }

    public void setDisplayMonths(boolean display) {
        months.setVisibility(display ? VISIBLE : GONE);
    }

    public void setDisplayMonthNumbers(boolean display) {
        months.setDisplayedValues(display ? null : Arrays.copyOf(new DateFormatSymbols(Locale.getDefault()).getShortMonths(), 12));
    }

    public void setDisplayDaysOfMonth(boolean display) {
        days.setVisibility(display ? VISIBLE : GONE);
    }

    public void setDisplayHours(boolean display) {
        hours.setVisibility(display ? VISIBLE : GONE);
        amPm.setVisibility(display && isAmPm ? VISIBLE : GONE);
    }

    public void setDisplayMinutes(boolean display) {
        minutes.setVisibility(display ? VISIBLE : GONE);
    }

    public void setStepMinutes(int stepMinutes) {
        this.stepMinutes = Math.max(1, stepMinutes);
    }

    /** As the library does: true makes now the minimum date. */
    public void setMustBeOnFuture(boolean mustBeOnFuture) {
        if (mustBeOnFuture) {
            minDate = new Date();
        }
    }

    public void setMinDate(Date minDate) {
        this.minDate = minDate == null ? null : new Date(minDate.getTime());
    }

    /** Shows the date without telling the listeners. */
    public void setDefaultDate(Date defaultDate) {
        if (defaultDate != null) {
            date.setTime(defaultDate);
            show();
        }
    }

    public void addOnDateChangedListener(OnDateChangedListener listener) {
        listeners.add(listener);
    }

    /** Picks the date (minutes rounded down to the step, no earlier than the minimum date) and tells the listeners. */
    public void selectDate(Calendar calendar) {
        date.setTime(calendar.getTime());
        date.set(Calendar.MINUTE, date.get(Calendar.MINUTE) / stepMinutes * stepMinutes);
        if (minDate != null && date.getTime().before(minDate)) {
            date.setTime(minDate);
        }
        show();
        String displayed = new SimpleDateFormat(isAmPm ? "hh:mm a" : "HH:mm", Locale.getDefault()).format(date.getTime());
        for (OnDateChangedListener listener : listeners) {
            listener.onDateChanged(displayed, date.getTime());
        }
    }

    private Calendar fromWheels() {
        Calendar c = (Calendar) date.clone();
        c.set(Calendar.YEAR, years.getValue());
        c.set(Calendar.MONTH, months.getValue() - 1);
        c.set(Calendar.DAY_OF_MONTH, Math.min(days.getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        int hour = hours.getValue();
        if (isAmPm) {
            hour = hour % 12 + (amPm.getValue() == 1 ? 12 : 0);
        }
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minutes.getValue());
        return c;
    }

    private void show() {
        years.setValue(date.get(Calendar.YEAR));
        months.setValue(date.get(Calendar.MONTH) + 1);
        days.setValue(date.get(Calendar.DAY_OF_MONTH));
        int hour = date.get(Calendar.HOUR_OF_DAY);
        hours.setValue(isAmPm ? (hour % 12 == 0 ? 12 : hour % 12) : hour);
        minutes.setValue(date.get(Calendar.MINUTE));
        amPm.setValue(hour < 12 ? 0 : 1);
    }
}
