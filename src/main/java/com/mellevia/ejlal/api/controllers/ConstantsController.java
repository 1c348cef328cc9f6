/*
 * Declares the HTTP endpoints for languages, sliders, constants, notifications and the contact-us
 * message, each dispatched through a RoboSpice SpiceManager whose RequestListener receives the
 * parsed BaseResponse. The GET methods that take a map send its entries as URL query parameters,
 * while the single POST sends its map as form fields. Every method carries a fixed cache key
 * string and the same expiry value.
 */
package com.mellevia.ejlal.api.controllers;

import com.mellevia.ejlal.api.Response.BaseResponse;
import com.mellevia.ejlal.db.tables.TConstants;
import com.mellevia.ejlal.db.tables.TLanguages;
import com.mellevia.ejlal.db.tables.TNotifications;
import com.mellevia.ejlal.db.tables.TSliders;
import com.mellevia.ejlal.db.tables.TUser;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.request.listener.RequestListener;

import java.util.Map;

import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.QueryMap;
import retrofit.http.RoboSpiceCacheExpiry;
import retrofit.http.RoboSpiceCacheKey;
import retrofit.http.RoboSpiceManager;
import retrofit.http.RoboSpiceRequest;
import retrofit.http.RoboSpiceRequestListener;

public interface ConstantsController{

    /**
     * Takes no query map, so every call requests the bare path, and the listener's type argument T
     * is not tied to the declared TLanguages return type.
     */
    @GET("/languages")
    @RoboSpiceRequest
    @RoboSpiceCacheKey("languages")
    @RoboSpiceCacheExpiry(-1)
    <T> BaseResponse<TLanguages> getLanguages(@RoboSpiceManager SpiceManager spiceManager, @RoboSpiceRequestListener RequestListener<BaseResponse<T>> requestListener);

    @GET("/sliders")
    @RoboSpiceRequest
    @RoboSpiceCacheKey("/sliders")
    @RoboSpiceCacheExpiry(-1)
    <T> BaseResponse<TSliders> getSliders(@RoboSpiceManager SpiceManager spiceManager, @RoboSpiceRequestListener RequestListener<BaseResponse<T>> requestListener);

    @GET("/constants")
    @RoboSpiceRequest
    @RoboSpiceCacheKey("constants")
    @RoboSpiceCacheExpiry(-1)
    <T> BaseResponse<TConstants> getContsants(@RoboSpiceManager SpiceManager spiceManager, @QueryMap Map<String, Object> map, @RoboSpiceRequestListener RequestListener<BaseResponse<T>> requestListener);

    @GET("/notifications/list")
    @RoboSpiceRequest
    @RoboSpiceCacheKey("notifications/list")
    @RoboSpiceCacheExpiry(-1)
    <T> BaseResponse<TNotifications> getNotifications(@RoboSpiceManager SpiceManager spiceManager, @QueryMap Map<String, Object> map, @RoboSpiceRequestListener RequestListener<BaseResponse<T>> requestListener);

    @FormUrlEncoded
    @POST("/contact_us/save")
    @RoboSpiceRequest
    @RoboSpiceCacheKey("/contact_us/save")
    @RoboSpiceCacheExpiry(-1)
    <T> BaseResponse<TUser> PoatContactMsg(@RoboSpiceManager SpiceManager spiceManager, @FieldMap Map<String, Object> map, @RoboSpiceRequestListener RequestListener<BaseResponse<T>> requestListener);


}
