/*
 * Holds shared SimpleDateFormat instances. Patterns meant for the API use a fixed US locale, and
 * display patterns use Arabic, English or US depending on MainApplication.ISlocaleArabic.
 */
package com.mellevia.ejlal.app;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormater {
    /**
     * Locale.US keeps these formats in Latin digits whatever the device language is. Like any
     * SimpleDateFormat, these shared static instances are not thread-safe, so use each one from a
     * single thread at a time.
     */
    public static SimpleDateFormat sSimpleDateFormat_time_Api = new SimpleDateFormat("HH:mm", Locale.US);
    public static SimpleDateFormat sSimpleDateFormat_date_api = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    public static SimpleDateFormat sSimpleDateFormat_date = new SimpleDateFormat("dd MM yyyy", Locale.US);
    /**
     * The locale of this field and the other localised fields is chosen once, when the class first
     * loads, from whatever MainApplication.sContext holds then. A later language change does not
     * update these formats.
     */
    public static SimpleDateFormat sdf_date_E = new SimpleDateFormat("EEEE dd MMMM yyyy", MainApplication.ISlocaleArabic(MainApplication.sContext) ? new Locale("ar") : new Locale("en"));
    public static SimpleDateFormat sdf_date_full_month = new SimpleDateFormat("dd MMMM yyyy", MainApplication.ISlocaleArabic(MainApplication.sContext) ? new Locale("ar") : new Locale("en"));
    public static SimpleDateFormat sdf_date_E_T = new SimpleDateFormat("EEEE dd MMMM yyyy", MainApplication.ISlocaleArabic(MainApplication.sContext) ? new Locale("ar") : new Locale("en"));
    /**
     * hh is a 12-hour clock with an a marker, so 14:05 prints as 02:05 PM in English. The HH
     * patterns above would print 14:05.
     */
    public static SimpleDateFormat sdf_date_E_T1 = new SimpleDateFormat("hh:mm a", MainApplication.ISlocaleArabic(MainApplication.sContext) ? new Locale("ar") : new Locale("en"));

    public static SimpleDateFormat sSimpleDateFormat_bod = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
    public static SimpleDateFormat sSimpleDateFormat_time = new SimpleDateFormat("hh:mm a", Locale.US);
    public static SimpleDateFormat sSimpleDateFormat_time_hm = new SimpleDateFormat("HH:mm", Locale.US);
    /**
     * For non-Arabic devices these last three fall back to Locale.US rather than to the "en"
     * locale used by the fields above.
     */
    public static SimpleDateFormat sSimpleDateFormatApp = new SimpleDateFormat("yyyy/MM/dd | hh:mm", MainApplication.ISlocaleArabic(MainApplication.sContext) ? new Locale("ar") : Locale.US);
    public static SimpleDateFormat sSimpleDateFormat = new SimpleDateFormat("dd/MMM/yyyy", MainApplication.ISlocaleArabic(MainApplication.sContext) ? new Locale("ar") : Locale.US);

    public static SimpleDateFormat sSimpleTimeFormat = new SimpleDateFormat("hh:mm a", MainApplication.ISlocaleArabic(MainApplication.sContext) ? new Locale("ar") : Locale.US);

}
