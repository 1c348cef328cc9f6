/*
 * Holds constants shared by the database code: two database file names, the schema version, and
 * date pattern strings for formatting and parsing.
 */
package com.mellevia.ejlal.db;

public class DatabaseConfigUtil {

    // Database name
    public static final String db_name = "Ejlal.db";
    public static final String db_chat_name = "chatEjlal.db";

    // Database version
    public static final int db_version = 1;

    public static final String DISPLAY_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * Both names hold the same 24-hour pattern, so a change to DISPLAY_FORMAT also changes
     * DATE_FORMAT.
     */
    public static final String DATE_FORMAT =  DISPLAY_FORMAT;
    public static final String DATE_FORMAT2 = "yyyy-MM-dd";
    public static final String DATE_FORMAT3 = "dd/MM/yyyy";
    /**
     * With hh and a, the hour is on a 12-hour clock and followed by an AM/PM marker, so 14:05
     * formats as "02:05PM".
     */
    public static final String DATE_FORMAT4 = "dd/MM/yyyy hh:mma";
    public static final String DATE_FORMAT5 = "hh:mma";
    public static final String DATE_LOCALE = "us";



}
