/*
 * Declares the lesson-content endpoints, each returning a BaseResponse of TContent through a
 * SpiceManager with the outcome passed to a RequestListener. The lessons call takes no parameters,
 * while the sounds and videos calls pass a map whose entries become URL query parameters.
 */
package com.mellevia.ejlal.api.controllers;

import com.mellevia.ejlal.api.Response.BaseResponse;
import com.mellevia.ejlal.db.tables.TContent;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.request.listener.RequestListener;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.QueryMap;
import retrofit.http.RoboSpiceCacheExpiry;
import retrofit.http.RoboSpiceCacheKey;
import retrofit.http.RoboSpiceManager;
import retrofit.http.RoboSpiceRequest;
import retrofit.http.RoboSpiceRequestListener;

public interface LessonsController {


    @GET("/lessons")
    @RoboSpiceRequest
    @RoboSpiceCacheKey("lessons")
    @RoboSpiceCacheExpiry(-1)
    <T> BaseResponse<TContent> getLessons(@RoboSpiceManager SpiceManager spiceManager,@RoboSpiceRequestListener RequestListener<BaseResponse<T>> requestListener);

    /**
     * The cache key is the fixed string sounds, so the key itself does not change with the
     * contents of params.
     */
    @GET("/sounds")
    @RoboSpiceRequest
    @RoboSpiceCacheKey("sounds")
    @RoboSpiceCacheExpiry(-1)
    <T> BaseResponse<TContent> getLessonsSounds(@RoboSpiceManager SpiceManager spiceManager, @QueryMap Map<String, Object> params, @RoboSpiceRequestListener RequestListener<BaseResponse<T>> requestListener);

    /**
     * Same shape as getLessonsSounds, differing only in path and cache key.
     */
    @GET("/videos")
    @RoboSpiceRequest
    @RoboSpiceCacheKey("videos")
    @RoboSpiceCacheExpiry(-1)
    <T> BaseResponse<TContent> getLessonsVideos(@RoboSpiceManager SpiceManager spiceManager, @QueryMap Map<String, Object> params, @RoboSpiceRequestListener RequestListener<BaseResponse<T>> requestListener);

}
