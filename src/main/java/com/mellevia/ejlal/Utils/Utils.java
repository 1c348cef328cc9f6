/*
 * Static helpers with no shared state: a required-field check with a localized error, OK/cancel
 * dialogs built by one private method, date and duration formatting with English digits, a
 * connectivity check and a YouTube id parser.
 */
package com.mellevia.ejlal.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.EditText;

import com.mellevia.ejlal.myStringViews.Constants;
import com.mellevia.ejlal.myStringViews.MyStringsUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Small helpers shared by the screens: field checks, dialogs and formats.
 */
public class Utils {

    public enum Type {
        GENERAL
    }

    /**
     * A required field: false, with the error shown on the field, when it is empty.
     */
    public static boolean Valed(Context context, EditText editText, View errorView, Type type) {
        // Whitespace counts as empty, so "  " fails; the error text is looked up in the strings
        // database by key.
        if (editText.getText() == null || TextUtils.isEmpty(editText.getText().toString().trim())) {
            editText.setError(new MyStringsUtils().getStringFromDBByKey(new Constants().general_required_field));
            // Focus moves to the failing field so its error is visible.
            editText.requestFocus();
            return false;
        }
        // Clears an earlier error once the field is filled.
        editText.setError(null);
        return true;
    }

    /**
     * Asks the message; OK runs ok, cancel runs cancel (either may be null).
     */
    public static void showOkDialog(Activity activity, String message, final Runnable ok, final Runnable cancel, int type) {
        // Both public overloads lead to the private builder; this one shows no title.
        showOkDialog(activity, ok, cancel, null, message);
    }

    public static void showOkDialog(Activity activity, final Runnable ok, String title, String message, int type) {
        // No cancel action here; the cancel button still appears and simply closes the dialog.
        showOkDialog(activity, ok, null, title, message);
    }

    private static void showOkDialog(Activity activity, final Runnable ok, final Runnable cancel, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (ok != null) {
                        ok.run();
                    }
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    if (cancel != null) {
                        cancel.run();
                    }
                });
        // A null or empty title leaves the dialog without one.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.show();
    }

    public static String GetDateString(Date date, SimpleDateFormat format) {
        // A null date gives "".
        return date == null ? "" : format.format(date);
    }

    public static String GetDateString(Date date, String pattern) {
        // Makes a new formatter on each call; the English locale keeps Western digits whatever the
        // app language is.
        return GetDateString(date, new SimpleDateFormat(pattern, Locale.ENGLISH));
    }

    /**
     * A duration in milliseconds as m:ss, or h:mm:ss from an hour on.
     */
    public static String formatDuration(Context context, long millis) {
        // Leftover milliseconds are dropped and negatives clamp to 0. For example, 3,725,000 ms is
        // 3725 s, which is 1 hour, giving "1:02:05"; 65,000 ms gives "1:05".
        long seconds = Math.max(0, millis / 1000);
        long hours = seconds / 3600;
        return hours > 0
                ? String.format(Locale.ENGLISH, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.ENGLISH, "%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * How long ago the date was, e.g. "5 minutes ago".
     */
    public static String Ago(Date date) {
        if (date == null) {
            return "";
        }
        // Resolution is one minute, measured against the time of the call; future dates read as
        // "in ...".
        return DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }

    public static boolean isNetworkAvailableAndConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network both give false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The id of a YouTube video from its watch, short or embed URL, or null.
     */
    public static String getYoutubeVideoId(String url) {
        if (url == null) {
            return null;
        }
        Matcher matcher = Pattern.compile("(?:v=|youtu\\.be/|embed/)([A-Za-z0-9_-]{6,})").matcher(url);
        return matcher.find() ? matcher.group(1) : null;
    }

    public static String doublefmt2(double value) {
        // Always two decimals with a dot, e.g. 3.14159 gives "3.14".
        return String.format(Locale.ENGLISH, "%.2f", value);
    }
}
