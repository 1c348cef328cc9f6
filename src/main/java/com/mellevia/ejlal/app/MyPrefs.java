/*
 * Declares the app's stored preferences for AndroidAnnotations, which generates MyPrefs_ with one
 * typed accessor per method. Values are read as, for example, sMyPrefs.UserAccessToken().get().
 */
package com.mellevia.ejlal.app;

import org.androidannotations.annotations.sharedpreferences.DefaultInt;
import org.androidannotations.annotations.sharedpreferences.DefaultString;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

@SharedPref(SharedPref.Scope.UNIQUE)
public interface MyPrefs {
    String AboutApp();

    /**
     * Longitud and Latitude are sent with each API request as the X-Client-Longitude and
     * X-Client-Latitude headers.
     */
    float Longitud();

    float Latitude();

    int UserLoginID();

    @DefaultInt(1)
    int UserLangID();

    String UserLoginPassword();

    String UserAccessToken();

    @DefaultString("1234")
    String ChatToken();

    String UserLoginName();

    @DefaultInt(0)
    int UserLoginType();

    /**
     * This key differs from UserLoginType only in letter case, so the two are stored as separate
     * values; the X-Client-Required-Type request header reads UserLoginType.
     */
    @DefaultInt(0)
    int userLoginType();

    boolean ISLogin();

    boolean b_first_time();

    int i_session_id();

    @DefaultString("")
    String UserFCMId();

    String FCMToken();

    int Screenwidth();

    boolean inProgrss();

    boolean PnsEnabled();

    boolean enableNotification();

    String NotificationPage();

    long currentMillisSecconds();

    boolean isDownload();

    boolean isUnZip();

    String DownloadID();
}
