/*
 * Each network method first turns the link into a web address with url(). It then asks the package
 * manager whether that network's app is installed: if so it launches a deep link, otherwise
 * openWeb takes the web address. Every launch passes through open().
 */
package com.mellevia.ejlal.Utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.mellevia.ejlal.app.MainApplication;

/**
 * Opens a social account, a site, a mail or a phone number: in the network's own app when it is
 * installed, otherwise in the browser. A link may be a full address or just the account name.
 */
public class BindSocialMediaUtil {

    public static void openTwitter(Context context, String link) {
        String url = url(link, "https://twitter.com/");
        if (installed(context, "com.twitter.android")) {
            open(context, new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=" + account(url))));
        } else {
            openWeb(context, url);
        }
    }

    public static void OpenFacebookIntent(Context context, String link) {
        String url = url(link, "https://www.facebook.com/");
        if (installed(context, "com.facebook.katana")) {
            // The whole web address is passed as href, so no account name is extracted for this
            // app.
            open(context, new Intent(Intent.ACTION_VIEW, Uri.parse("fb://facewebmodal/f?href=" + url)));
        } else {
            openWeb(context, url);
        }
    }

    public static void openIntgram(Context context, String link) {
        String url = url(link, "https://instagram.com/");
        if (installed(context, "com.instagram.android")) {
            // Instagram gets the plain web address, pinned to its package so the browser does not
            // take it.
            open(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage("com.instagram.android"));
        } else {
            openWeb(context, url);
        }
    }

    public static void openSnap(Context context, String link) {
        String url = url(link, "https://www.snapchat.com/add/");
        if (installed(context, "com.snapchat.android")) {
            open(context, new Intent(Intent.ACTION_VIEW, Uri.parse("snapchat://add/" + account(url))));
        } else {
            openWeb(context, url);
        }
    }

    public static void openWeb(Context context, String link) {
        if (TextUtils.isEmpty(link)) {
            return;
        }
        open(context, new Intent(Intent.ACTION_VIEW, Uri.parse(link.contains("://") ? link : "http://" + link.trim())));
    }

    public static void openEmail(Context context, String email) {
        // A mailto URI with ACTION_SENDTO reaches only apps that handle mail.
        open(context, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
    }

    public static void openCall(Context context, String phone) {
        // ACTION_DIAL fills in the dialer without placing the call, so no call permission is
        // needed.
        open(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /** The link as an address: a bare account name goes after the network's base address. */
    private static String url(String link, String base) {
        String s = link == null ? "" : link.trim();
        return s.contains("://") || s.startsWith("www.") ? s : base + s.replaceFirst("^@", "");
    }

    /** The last part of the address's path: the account name. */
    private static String account(String url) {
        String path = Uri.parse(url).getLastPathSegment();
        // An address with no path segment yields null, returned as "" so the deep link ends with
        // an empty name.
        return path == null ? "" : path;
    }

    private static boolean installed(Context context, String packageName) {
        try {
            // Flags 0 requests no extra details; only whether the lookup succeeds matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static void open(Context context, Intent intent) {
        // Starting an activity from a non-activity context such as the application requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app can handle the intent, the exception message is shown as a short toast
            // instead of crashing.
            MainApplication.Toast(e.getMessage());
        }
    }
}
