package com.mellevia.ejlal.helpers;

import android.os.Handler;
import android.os.Looper;

import com.mellevia.ejlal.api.ApiConfig;
import com.mellevia.ejlal.app.MainApplication;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * The Retrofit 2 client for the controllers' Retrofit 2 calls (SessionController's getSessionById),
 * on the same backend URL as RetrofitHelper. Its paths are relative, so the base URL ends in "/".
 */
public class APIClient {

    private static Retrofit sRetrofit = null;

    public static synchronized Retrofit getClient() {
        if (sRetrofit == null) {
            // Like RetrofitHelper's interceptor, the headers read the preferences at send time.
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                    .header("Authorization", "bearer " + MainApplication.sMyPrefs.UserAccessToken().get())
                    .header("X-Client-Language", MainApplication.ISlocaleArabic(MainApplication.sContext) ? "ar" : "en")
                    .build())).build();
            sRetrofit = new Retrofit.Builder()
                    .baseUrl(ApiConfig.url("https://backend.example/app/api/api/v1") + "/")
                    .addConverterFactory(JacksonConverterFactory.create(ObjectMapperHelper.getInstance()))
                    .client(client)
                    // The callers touch screens from the callbacks: on the main thread, as Retrofit
                    // does on Android (where it finds the platform by the VM's name).
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .build();
        }
        return sRetrofit;
    }
}
