package com.mellevia.ejlal.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

/**
 * <b>Use this enum to get the status field from the list of codes</b>
 */
public enum StatusCodes {

    CODE(-1),
    ERROR(0),
    SUCCESS(1),
    SHOW_MESSAGE(2),
    HIDE_MESSAGE(4),

    FORM(8),
    ACCESS_TOKEN_MISSING(16),
    ACCESS_TOKEN_INVALID(32),

    USER_DEACTIVATED(64);

    // call constructor with value
    StatusCodes(int code) {
        mCode = code;
    }

    public int mCode;

    /**
     * Each test other than ERROR checks one bit, so a combined code can trigger several handlers. For example,
     * mCode 40 (8 | 32) passes the FORM and ACCESS_TOKEN_INVALID tests and shows both a snackbar
     * and a toast.
     */
    public void handleCode(Context context, String message, boolean showAlert) {

        if (this.mCode == ERROR.mCode) ErrorMsg(context, message, showAlert);

        if ((this.mCode & SHOW_MESSAGE.mCode) == SHOW_MESSAGE.mCode)
            ErrorMsg(context, message, showAlert);


        if ((this.mCode & FORM.mCode) == FORM.mCode) ErrorMsg(context, message, showAlert);


        if ((this.mCode & ACCESS_TOKEN_MISSING.mCode) == ACCESS_TOKEN_MISSING.mCode)
            ToastRequest(context, message, showAlert);
        if ((this.mCode & ACCESS_TOKEN_INVALID.mCode) == ACCESS_TOKEN_INVALID.mCode)
            ToastRequest(context, message, showAlert);
        if ((this.mCode & USER_DEACTIVATED.mCode) == USER_DEACTIVATED.mCode)
            ToastRequest(context, message, showAlert);

    }


    /**
     * Shows nothing when showAlert is false.
     */
    private void ToastRequest(Context context, String message, boolean showAlert) {
        if (showAlert)
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();


    }

    private void ErrorMsg(Context context, String message, boolean showAlert) {
        if (showAlert) {

            // The context must be an Activity. Any other Context fails this cast with a
            // ClassCastException.
            Snackbar snackbar = Snackbar.make(((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
            snackbar.getView().setBackgroundColor(Color.RED); // change Snackbar's background color;
            snackbar.show();
        }
    }
}
