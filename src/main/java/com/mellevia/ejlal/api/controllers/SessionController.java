/*
 * Declares the session, recitation, reservation, notification, search and rating endpoints, nearly
 * all as RoboSpice calls that take a SpiceManager, a parameter map and a RequestListener that
 * receives a BaseResponse. The GETs send the map as URL query parameters, and the form-encoded
 * POSTs send it as body fields. The one exception is a Retrofit 2 overload of getSessionById that
 * returns a Call and has no SpiceManager, listener or cache annotations. Each RoboSpice method
 * uses a fixed cache key string, except getSessionById, whose key includes a part the caller
 * supplies.
 */
package com.mellevia.ejlal.api.controllers;

import com.mellevia.ejlal.api.Response.BaseResponse;
import com.mellevia.ejlal.db.tables.TRate;
import com.mellevia.ejlal.db.tables.TReservation;
import com.mellevia.ejlal.db.tables.TSession;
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

import retrofit2.Call;

/**
 * Every method except the Retrofit 2 getSessionById leaves T free, so the listener's BaseResponse
 * type is not checked against the declared return type.
 */
public interface SessionController {


    /**
     * Lists sessions from the query map, using a path and cache key that differ from
     * getTeacherSession, so the two lists are kept under separate keys.
     */
    @GET("/sessions/list")
    @RoboSpiceRequest
    @RoboSpiceCacheKey("sessions/list")
    @RoboSpiceCacheExpiry(-1)
    <T> BaseResponse<TSession> getSessions(@RoboSpiceManager SpiceManager spiceManager, @QueryMap Map<String, Object> params, @RoboSpiceRequestListener RequestListener<BaseResponse<T>> requestListener);

    @GET("/teachers/sessions/list")
    @RoboSpiceRequest
    @RoboSpiceCacheKey("teachers/sessions/list")
    @RoboSpiceCacheExpiry(-1)
    <T> BaseResponse<TSession> getTeacherSession(@RoboSpiceManager SpiceManager spiceManager, @QueryMap Map<String, Object> params, @RoboSpiceRequestListener RequestListener<BaseResponse<T>> requestListener);

    @GET("/sessions/byID")
    @RoboSpiceRequest
    @RoboSpiceCacheKey("sessions/byID{key}")
    @RoboSpiceCacheExpiry(-1)
    <T> BaseResponse<TSession> getSessionById(@RoboSpiceManager SpiceManager spiceManager, @QueryMap Map<String, Object> params, @RoboSpiceCacheKey("key") String key, @RoboSpiceRequestListener RequestListener<BaseResponse<T>> requestListener);

    /**
     * Retrofit 2 version of the same lookup: with no leading slash, the path resolves relative to
     * the base URL, and the returned Call does nothing until the caller executes or enqueues it.
     * It takes no SpiceManager or listener, so RoboSpice caching does not apply.
     */
    @retrofit2.http.GET("sessions/byID")
    Call<BaseResponse<TSession>> getSessionById(@retrofit2.http.QueryMap Map<String, Object> params);

    /**
     * The session lifecycle POSTs that follow (new, start, proceed, pause and end) each send
     * params as form fields to their own path and are declared to return TSession.
     */
    @FormUrlEncoded
    @POST("/sessions/new")
    @RoboSpiceRequest
    @RoboSpiceCacheKey("sessions/new")
    @RoboSpiceCacheExpiry(-1)
    <T> BaseResponse<TSession> createSession(@RoboSpiceManager SpiceManager spiceManager, @FieldMap Map<String, Object> params, @RoboSpiceRequestListener RequestListener<BaseResponse<T>> requestListener);

    @FormUrlEncoded
    @POST("/sessions/start")
    @RoboSpiceRequest
    @RoboSpiceCacheKey("sessions/start")
    @RoboSpiceCacheExpiry(-1)
    <T> BaseResponse<TSession> startSession(@RoboSpiceManager SpiceManager spiceManager, @FieldMap Map<String, Object> params, @RoboSpiceRequestListener RequestListener<BaseResponse<T>> requestListener);

    @FormUrlEncoded
    @POST("/sessions/proceed")
    @RoboSpiceRequest
    @RoboSpiceCacheKey("sessions/proceed")
    @RoboSpiceCacheExpiry(-1)
    <T> BaseResponse<TSession> sessionsResume(@RoboSpiceManager SpiceManager spiceManager, @FieldMap Map<String, Object> params, @RoboSpiceRequestListener RequestListener<BaseResponse<T>> requestListener);

    @FormUrlEncoded
    @POST("/sessions/end")
    @RoboSpiceRequest
    @RoboSpiceCacheKey("sessions/end")
    @RoboSpiceCacheExpiry(-1)
    <T> BaseResponse<TSession> endSession(@RoboSpiceManager SpiceManager spiceManager, @FieldMap Map<String, Object> params, @RoboSpiceRequestListener RequestListener<BaseResponse<T>> requestListener);

    @FormUrlEncoded
    @POST("/sessions/pause")
    @RoboSpiceRequest
    @RoboSpiceCacheKey("sessions/pause")
    @RoboSpiceCacheExpiry(-1)
    <T> BaseResponse<TSession> sessionsPause(@RoboSpiceManager SpiceManager spiceManager, @FieldMap Map<String, Object> params, @RoboSpiceRequestListener RequestListener<BaseResponse<T>> requestListener);

    @FormUrlEncoded
    @POST("/students/notice")
    @RoboSpiceRequest
    @RoboSpiceCacheKey("students/notice")
    @RoboSpiceCacheExpiry(-1)
    <T> BaseResponse<TSession> addStudentNotice(@RoboSpiceManager SpiceManager spiceManager, @FieldMap Map<String, Object> params, @RoboSpiceRequestListener RequestListener<BaseResponse<T>> requestListener);

    /**
     * Among the recitation calls, startRecite and addAdditionalTime are declared to return
     * TReservation, while endRecite and expelStudent return TSession, so the response body type
     * changes between steps of the same recitation.
     */
    @FormUrlEncoded
    @POST("/sessions/recite/start")
    @RoboSpiceRequest
    @RoboSpiceCacheKey("sessions/recite/start")
    @RoboSpiceCacheExpiry(-1)
    <T> BaseResponse<TReservation> startRecite(@RoboSpiceManager SpiceManager spiceManager, @FieldMap Map<String, Object> params, @RoboSpiceRequestListener RequestListener<BaseResponse<T>> requestListener);

    @FormUrlEncoded
    @POST("/sessions/recite/add_time")
    @RoboSpiceRequest
    @RoboSpiceCacheKey("sessions/recite/add_time")
    @RoboSpiceCacheExpiry(-1)
    <T> BaseResponse<TReservation> addAdditionalTime(@RoboSpiceManager SpiceManager spiceManager, @FieldMap Map<String, Object> params, @RoboSpiceRequestListener RequestListener<BaseResponse<T>> requestListener);

    @FormUrlEncoded
    @POST("/sessions/recite/end")
    @RoboSpiceRequest
    @RoboSpiceCacheKey("sessions/recite/end")
    @RoboSpiceCacheExpiry(-1)
    <T> BaseResponse<TSession> endRecite(@RoboSpiceManager SpiceManager spiceManager, @FieldMap Map<String, Object> params, @RoboSpiceRequestListener RequestListener<BaseResponse<T>> requestListener);

    @FormUrlEncoded
    @POST("/sessions/recite/expel")
    @RoboSpiceRequest
    @RoboSpiceCacheKey("sessions/recite/expel")
    @RoboSpiceCacheExpiry(-1)
    <T> BaseResponse<TSession> expelStudent(@RoboSpiceManager SpiceManager spiceManager, @FieldMap Map<String, Object> params, @RoboSpiceRequestListener RequestListener<BaseResponse<T>> requestListener);

    /**
     * Creates a reservation by POST but is typed TSession, whereas listing reservations below
     * returns TReservation.
     */
    @FormUrlEncoded
    @POST("/sessions/reservation")
    @RoboSpiceRequest
    @RoboSpiceCacheKey("sessions/reservation")
    @RoboSpiceCacheExpiry(-1)
    <T> BaseResponse<TSession> PostsessionsReservation(@RoboSpiceManager SpiceManager spiceManager, @FieldMap Map<String, Object> params, @RoboSpiceRequestListener RequestListener<BaseResponse<T>> requestListener);

    @GET("/sessions/reservation/list")
    @RoboSpiceRequest
    @RoboSpiceCacheKey("sessions/reservation/list")
    @RoboSpiceCacheExpiry(-1)
    <T> BaseResponse<TReservation> getReservations(@RoboSpiceManager SpiceManager spiceManager, @QueryMap Map<String, Object> params, @RoboSpiceRequestListener RequestListener<BaseResponse<T>> requestListener);

    @FormUrlEncoded
    @POST("/sessions/reservation/changeStatus")
    @RoboSpiceRequest
    @RoboSpiceCacheKey("sessions/reservation/changeStatus")
    @RoboSpiceCacheExpiry(-1)
    <T> BaseResponse<TSession> changeReservationsStatus(@RoboSpiceManager SpiceManager spiceManager, @FieldMap Map<String, Object> params, @RoboSpiceRequestListener RequestListener<BaseResponse<T>> requestListener);

    /**
     * Sends a notification by POST to notifications/send, a path outside sessions/, yet it is
     * declared here with a TSession response.
     */
    @FormUrlEncoded
    @POST("/notifications/send")
    @RoboSpiceRequest
    @RoboSpiceCacheKey("/notifications/send")
    @RoboSpiceCacheExpiry(-1)
    <T> BaseResponse<TSession> sendNotification(@RoboSpiceManager SpiceManager spiceManager, @FieldMap Map<String, Object> params, @RoboSpiceRequestListener RequestListener<BaseResponse<T>> requestListener);

    /**
     * This search calls teachers/sessions/search, while searchSessionStudent calls the top-level
     * search path; both pass params as query parameters under fixed cache keys.
     */
    @GET("/teachers/sessions/search")
    @RoboSpiceRequest
    @RoboSpiceCacheKey("teachers/sessions/search")
    @RoboSpiceCacheExpiry(-1)
    <T> BaseResponse<TSession> searchSession(@RoboSpiceManager SpiceManager spiceManager, @QueryMap Map<String, Object> params, @RoboSpiceRequestListener RequestListener<BaseResponse<T>> requestListener);

    @GET("/search")
    @RoboSpiceRequest
    @RoboSpiceCacheKey("/search")
    @RoboSpiceCacheExpiry(-1)
    <T> BaseResponse<TSession> searchSessionStudent(@RoboSpiceManager SpiceManager spiceManager, @QueryMap Map<String, Object> params, @RoboSpiceRequestListener RequestListener<BaseResponse<T>> requestListener);

    /**
     * Rating is the only call here typed with TRate, and its params are sent as form fields.
     */
    @FormUrlEncoded
    @POST("/sessions/student/rate")
    @RoboSpiceRequest
    @RoboSpiceCacheKey("sessions/student/rate")
    @RoboSpiceCacheExpiry(-1)
    <T> BaseResponse<TRate> rateStudent(@RoboSpiceManager SpiceManager spiceManager, @FieldMap Map<String, Object> params, @RoboSpiceRequestListener RequestListener<BaseResponse<T>> requestListener);

}
