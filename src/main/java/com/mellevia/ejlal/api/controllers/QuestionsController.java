/*
 * Declares the question endpoints: one GET that lists questions using query parameters and two
 * form-encoded POSTs that submit a new question or a reply. All three return a BaseResponse of
 * TQuestion through a SpiceManager, and the outcome is delivered to the supplied RequestListener.
 */
package com.mellevia.ejlal.api.controllers;

import com.mellevia.ejlal.api.Response.BaseResponse;
import com.mellevia.ejlal.db.tables.TQuestion;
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

public interface QuestionsController {

    @GET("/questions/list")
    @RoboSpiceRequest
    @RoboSpiceCacheKey("/questions/list")
    @RoboSpiceCacheExpiry(-1)
    <T> BaseResponse<TQuestion> getQuestions(@RoboSpiceManager SpiceManager spiceManager, @QueryMap Map<String, Object> params, @RoboSpiceRequestListener RequestListener<BaseResponse<T>> requestListener);

    @FormUrlEncoded
    @POST("/questions/send")
    @RoboSpiceRequest
    @RoboSpiceCacheKey("/questions/send")
    @RoboSpiceCacheExpiry(-1)
    <T> BaseResponse<TQuestion> addQuestion(@RoboSpiceManager SpiceManager spiceManager, @FieldMap Map<String, Object> params, @RoboSpiceRequestListener RequestListener<BaseResponse<T>> requestListener);

    /**
     * Uses its own path and cache key, separate from addQuestion, so the two kinds of submission
     * are not stored under the same key.
     */
    @FormUrlEncoded
    @POST("/questions/reply")
    @RoboSpiceRequest
    @RoboSpiceCacheKey("/questions/reply")
    @RoboSpiceCacheExpiry(-1)
    <T> BaseResponse<TQuestion> addReply(@RoboSpiceManager SpiceManager spiceManager, @FieldMap Map<String, Object> params, @RoboSpiceRequestListener RequestListener<BaseResponse<T>> requestListener);

}
