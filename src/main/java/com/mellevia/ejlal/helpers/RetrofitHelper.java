/*
 * Builds one Retrofit RestAdapter from a shared builder and hands out cached service proxies
 * created from it. The order of setup matters. First, the endpoint, interceptor, converter and
 * client are set on the builder; init supplies the Jackson converter over the shared ObjectMapper
 * and an OkHttp client. Then build fixes them into the adapter. Only after that can getService be
 * used, since it reads the adapter that build assigns. Builder changes made after build take
 * effect only after another build.
 */
package com.mellevia.ejlal.helpers;

import android.content.Context;
import android.util.Log;

import com.octo.android.robospice.retry.DefaultRetryPolicy;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.WeakHashMap;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.client.OkClient;
import retrofit.converter.Converter;
import retrofit.converter.JacksonConverter;

/**
 * This class is used to make retrofit easily using, for example there's no need for using {@link RestAdapter}
 * so you will just call RetrofitHelper.getService(-Service-template.class); and then you get that service
 * without a hustle.
 *
 */
public class RetrofitHelper {

    private static final String TAG = RetrofitHelper.class.getSimpleName();

    /**
     * FULL logs the headers and bodies of every request and response.
     */
    private static final RestAdapter.LogLevel mRetrofetDefaultLogLevel = RestAdapter.LogLevel.FULL;

    private static RestAdapter mRestAdapter = null;

    private static RestAdapter.Builder mBuilder = new RestAdapter.Builder();

    private static OkHttpClient mOkHttpClient = new OkHttpClient();

    /**
     * Keyed by service interface class, with one proxy per class. Weak keys let an entry go once
     * its class is no longer referenced elsewhere.
     */
    private static WeakHashMap<Object,Object> sServices = new WeakHashMap<>();

     public static void init(Context context) {
         setConverter(new JacksonConverter(ObjectMapperHelper.getInstance()));
         setClient(new OkClient(mOkHttpClient));


    }

    public static void setServerUrl(String url) {
        mBuilder.setEndpoint(url);
    }

    public static void setInterceptors(RequestInterceptor interceptors) {
        mBuilder.setRequestInterceptor(interceptors);
    }
    public static void setConverter(Converter converter) {
        mBuilder.setConverter(converter);
    }

    public static void setClient(Client client) {
        mBuilder.setClient(client);
    }

    /**
     * Each build replaces the adapter, but proxies already in the cache still belong to the
     * previous adapter.
     */
    public static void build() {

        mRestAdapter = mBuilder.setLogLevel(mRetrofetDefaultLogLevel)
                .setRoboSpiceRetryPolicy(new DefaultRetryPolicy() {

                            @Override
                            public int getRetryCount() {
                                // One retry, so a failing request runs at most twice in all.
                                return 1;
                            }
                        })
                .build();
    }

    /**
     * OkHttp interceptor that logs each request's URL, connection and headers, then times the call
     * with nanoTime. For example, a gap of 12,500,000 ns is divided by 1e6 and logged as 12.5ms,
     * together with the response headers and body object.
     */
    private static class LoggingInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

             long startNano = System.nanoTime();

            Log.i("LoggingInterceptor", String.format("Sending request %s on %s%n%s",
                    request.url(), chain.connection(), request.headers()));

            Response response = chain.proceed(request);

             long endNano = System.nanoTime();

            Log.i("LoggingInterceptor", String.format("Received response for %s in %.1fms%n%s%n%s",
                    response.request().url(), (endNano - startNano) / 1e6, response.headers(),
                    response.body()));

            return response;
        }
    }

    public static OkHttpClient getOkHttpClient(){
        return mOkHttpClient;
    }



    /**
     * Synchronized so that two threads can't both miss the cache and create two proxies for one
     * class. Calling it before build throws a NullPointerException, because the adapter is still
     * null.
     */
    public static synchronized <T> T getService(Class<T> cls) {

        if(!sServices.containsKey(cls)){
            Object getService = mRestAdapter.create(cls);
            sServices.put(cls, getService);
        }

        return (T) sServices.get(cls);
    }

}
