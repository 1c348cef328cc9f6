/*
 * Stand-in for the TimelyView library's TimelyShortTimeView (com.mbh:timelyview, not served):
 * shows a short time as text, "mm:ss" in format 2 (the countdown's) and "HH:mm" otherwise.
 */
package com.mbh.timelyview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimelyShortTimeView extends AppCompatTextView {

    public static final int FORMAT_HOUR_MIN = 1;
    public static final int FORMAT_MIN_SEC = 2;

    private int timeFormat = FORMAT_MIN_SEC;
    private int seperatorsTextSize;
    private int strokeWidth;

    public TimelyShortTimeView(Context context) {
        this(context, null);
    }

    public TimelyShortTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setTimeFormat(int timeFormat) {
        this.timeFormat = timeFormat;
    }

    /**
     * This setter and setStrokeWidth only store their values, and nothing reads them, so the text
     * looks the same whatever is passed, unlike the library's drawn digits.
     */
    public void setSeperatorsTextSize(int size) {
        this.seperatorsTextSize = size;
    }

    public void setStrokeWidth(int width) {
        this.strokeWidth = width;
    }

    public void setTime(String time) {
        setText(time);
    }

    public void setTime(Date time) {
        String pattern = timeFormat == FORMAT_MIN_SEC ? "mm:ss" : "HH:mm";
        setText(new SimpleDateFormat(pattern, Locale.ENGLISH).format(time));
    }

    /** What the view shows now, e.g. "04:59". */
    public String getTime() {
        return getText().toString();
    }
}
