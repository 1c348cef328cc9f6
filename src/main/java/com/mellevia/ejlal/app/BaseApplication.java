/*
 * Sets up process-wide state when the app starts: static contexts, JSON and database helpers, and
 * a Retrofit client. Every request from that client carries auth, device, push, language, location
 * and app headers, read from preferences when the request is sent. onCreate fixes the order:
 * context saved, helpers initialised, base onCreate, variables set, server URL and interceptor
 * registered, and finally the client built. Static accessors expose a lazily created ObjectMapper
 * and the activity last stored as current.
 */
package com.mellevia.ejlal.app;

import android.app.Application;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.multidex.MultiDex;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.mellevia.ejlal.api.ApiConfig;
import com.mellevia.ejlal.helpers.ObjectMapperHelper;
import com.mellevia.ejlal.helpers.RetrofitHelper;
import com.mellevia.ejlal.robospice.db.DatabaseHelper;

import retrofit.RequestInterceptor;

public abstract class BaseApplication extends Application {

    protected static String TAG = "NApplication";

    protected static Context mContext;
    public static Context sContext;

    private static AppCompatActivity mCurrentActivity;

    public static MyPrefs_ sMyPrefs;

    protected enum TrackerName {
        APP_TRACKER,
    }

    public static String SAR = " SAR";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes packed in secondary dex files can
        // load once onCreate starts.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {

        // Set before any other step, so code that reads sContext during the helper setup below
        // finds it assigned.
        sContext = this;
        ObjectMapperHelper.init(this);
        DatabaseHelper.init(this);
        DatabaseHelper.createTables(this);
        RetrofitHelper.init(this);

        super.onCreate();

        initVariables();
        RetrofitHelper.setServerUrl(ApiConfig.url("https://backend.example/app/api/api/v1"));

        // The interceptor runs for each request, so each header reflects the preference values at
        // send time. A token saved after login is sent on the next call without rebuilding the
        // client.
        RetrofitHelper.setInterceptors(new RequestInterceptor() {
            @Override
            public void intercept(RequestInterceptor.RequestFacade requestFacade) {
                requestFacade.addHeader("Authorization", "bearer " + MainApplication.sMyPrefs.UserAccessToken().get());
                requestFacade.addHeader("X-Client-Device-UDID", MainApplication.sMyPrefs.UserFCMId().get());
                requestFacade.addHeader("X-Client-PNS-Type", "1");
                requestFacade.addHeader("X-Client-PNS-Token", MainApplication.sMyPrefs.FCMToken().get());
                requestFacade.addHeader("X-Client-Language", MainApplication.ISlocaleArabic(sContext) ? "ar" : "en");
                requestFacade.addHeader("X-Client-Platform-Name", "ANDROID");
                // Concatenation with an empty string turns the stored numbers into header text;
                // for example, a latitude of 24.5f is sent as "24.5".
                requestFacade.addHeader("X-Client-Latitude", "" + MainApplication.sMyPrefs.Latitude().get());
                requestFacade.addHeader("X-Client-Longitude", "" + MainApplication.sMyPrefs.Longitud().get());
                requestFacade.addHeader("X-Client-AppId", "" + sContext.getPackageName());
                requestFacade.addHeader("X-Client-Required-Type", "" + MainApplication.sMyPrefs.UserLoginType().get());
            }
        });
        RetrofitHelper.build();
    }

    protected void initVariables() {
        mContext = getApplicationContext();
    }
    private static volatile ObjectMapper mObjectMapper;
    public static ObjectMapper getObjectMapper() {
        // Double-checked locking. The outer check skips the lock once the mapper exists, and the
        // inner check stops two threads that both saw null from creating two mappers. The mapper
        // is fully configured in a local variable before being published through the volatile
        // field.
        if (mObjectMapper == null) {
            synchronized (MainApplication.class) {
                if (mObjectMapper == null) {
                    ObjectMapper mapper = new ObjectMapper();
                    mapper.configure(DeserializationFeature.ADJUST_DATES_TO_CONTEXT_TIME_ZONE, true);
                    // With FAIL_ON_EMPTY_BEANS off, serialising an object that has no serialisable
                    // properties writes {} instead of throwing.
                    mapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
                    mObjectMapper = mapper;
                }
            }
        }
        return mObjectMapper;
    }

    public static AppCompatActivity getCurrentActivity() {
        return mCurrentActivity;
    }

    public static void setCurrentActivity(AppCompatActivity mCurrentActivity) {
        BaseApplication.mCurrentActivity = mCurrentActivity;
    }
}
