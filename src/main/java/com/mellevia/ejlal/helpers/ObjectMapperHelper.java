/*
 * Holds one Jackson ObjectMapper for the app, plus the date and time format strings that callers
 * share. The mapper exists from class load, but its settings are applied only when init runs, so
 * JSON handled before that uses Jackson defaults.
 */
package com.mellevia.ejlal.helpers;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.util.TimeZone;

public class ObjectMapperHelper {

    private static final String TAG = ObjectMapperHelper.class.getSimpleName();

    private static ObjectMapper sObjectMapper = new ObjectMapper();

    public  static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss" ;

    public  static final String DATE_BIRTH = "yyyy-MM-dd" ;

    public  static final String TIME_FORMAT = "HH:mm:ss" ;

    public  static final String DISPLAY_FORMAT = DATE_FORMAT ;

    public  static final String DATE_LOCALE = "US" ;

    private static Context mContext = null;

    /**
     * Makes deserialized dates adjust to the mapper's time zone, which is then fixed to UTC. When
     * writing, it omits null map entries and null properties and lets objects with no properties
     * serialize as empty. The context is only stored.
     */
    public static void init(Context context) {

        mContext = context;

        sObjectMapper.configure(DeserializationFeature.ADJUST_DATES_TO_CONTEXT_TIME_ZONE, true);

        sObjectMapper.configure(SerializationFeature.WRITE_NULL_MAP_VALUES, false);

        sObjectMapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);

        sObjectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);


        sObjectMapper.setTimeZone(TimeZone.getTimeZone("UTC"));

    }


    public static ObjectMapper getInstance(){
        return sObjectMapper ;
    }



}
