/*
 * Declares the user, student and teacher HTTP calls as a Retrofit interface whose methods also
 * carry RoboSpice annotations for a SpiceManager, a cache key, a cache expiry and a request
 * listener. Form posts send their Map as url-encoded body fields, GET calls send it as query
 * parameters, and the two profile updates send multipart bodies built from a text map and a file
 * map. Every method declares BaseResponse<TUser> as its return type. The listener's generic type
 * is set separately: by the method's type variable T, or fixed to BaseResponse<TUser> where the
 * method takes a MyRequestListener.
 */
package com.mellevia.ejlal.api.controllers;

import com.mellevia.ejlal.api.Response.BaseResponse;
import com.mellevia.ejlal.db.tables.TUser;
import com.mellevia.ejlal.robospice.interfaces.MyRequestListener;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.request.listener.RequestListener;

import java.util.Map;

import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PartMap;
import retrofit.http.QueryMap;
import retrofit.http.RoboSpiceCacheExpiry;
import retrofit.http.RoboSpiceCacheKey;
import retrofit.http.RoboSpiceManager;
import retrofit.http.RoboSpiceRequest;
import retrofit.http.RoboSpiceRequestListener;
import retrofit.mime.TypedFile;

public interface UserController {

    /**
     * Each entry in params becomes one url-encoded form field of the POST body. The cache key is
     * the fixed string "login" with expiry -1L, the same pattern most methods below follow.
     */
    @RoboSpiceRequest
    @RoboSpiceCacheKey("login")
    @RoboSpiceCacheExpiry(-1L)
    @FormUrlEncoded
    @POST("/login")
    <T> BaseResponse<TUser> login(@RoboSpiceManager SpiceManager requester,
                                  @FieldMap Map<String, Object> params,
                                  @RoboSpiceRequestListener RequestListener<BaseResponse<T>> listener);

    @RoboSpiceRequest
    @RoboSpiceCacheKey("login/by_google")
    @RoboSpiceCacheExpiry(-1L)
    @FormUrlEncoded
    @POST("/login/by_google")
    <T> BaseResponse<TUser> loginByGoogle(@RoboSpiceManager SpiceManager requester,
                                          @FieldMap Map<String, Object> params,
                                          @RoboSpiceRequestListener RequestListener<BaseResponse<T>> listener);

    /**
     * Unlike every other method in this interface, logout carries no cache key or cache expiry
     * annotation, only the request, manager and listener ones.
     */
    @RoboSpiceRequest
    @FormUrlEncoded
    @POST("/logout")
    <T> BaseResponse<TUser> logout(@RoboSpiceManager SpiceManager requester,
                                   @FieldMap Map<String, Object> params,
                                   @RoboSpiceRequestListener RequestListener<BaseResponse<T>> listener);

    @RoboSpiceRequest
    @RoboSpiceCacheKey("contact_us/save")
    @RoboSpiceCacheExpiry(-1L)
    @FormUrlEncoded
    @POST("/contact_us/save")
    <T> BaseResponse<TUser> contactUs(@RoboSpiceManager SpiceManager requester,
                                      @FieldMap Map<String, Object> params,
                                      @RoboSpiceRequestListener RequestListener<BaseResponse<T>> listener);

    /**
     * checkNumber and userCheck post to the same /check_number path under the same "check_number"
     * cache key. They differ only in the listener they accept: a RequestListener of
     * BaseResponse<T> here, and a MyRequestListener of BaseResponse<TUser> there.
     */
    @RoboSpiceRequest
    @RoboSpiceCacheKey("check_number")
    @RoboSpiceCacheExpiry(-1L)
    @FormUrlEncoded
    @POST("/check_number")
    <T> BaseResponse<TUser> checkNumber(@RoboSpiceManager SpiceManager requester,
                                        @FieldMap Map<String, Object> params,
                                        @RoboSpiceRequestListener RequestListener<BaseResponse<T>> listener);

    @RoboSpiceRequest
    @RoboSpiceCacheKey("check_number")
    @RoboSpiceCacheExpiry(-1L)
    @FormUrlEncoded
    @POST("/check_number")
    <T> BaseResponse<TUser> userCheck(@RoboSpiceManager SpiceManager requester,
                                      @FieldMap Map<String, Object> params,
                                      @RoboSpiceRequestListener MyRequestListener<BaseResponse<TUser>> listener);

    /**
     * The cache-key template "providers/byId{key}" contains a {key} placeholder, and the key
     * parameter is annotated with the matching name "key". The template's text differs from the
     * request path /users/byIds. params is sent as the query string of the GET.
     */
    @RoboSpiceRequest
    @RoboSpiceCacheKey("providers/byId{key}")
    @RoboSpiceCacheExpiry(-1L)
    @GET("/users/byIds")
    <T> BaseResponse<TUser> getUsersByIds(@RoboSpiceManager SpiceManager requester,
                                          @QueryMap Map<String, Object> params,
                                          @RoboSpiceCacheKey("key") String key,
                                          @RoboSpiceRequestListener RequestListener<BaseResponse<T>> listener);

    /**
     * A GET whose params go into the query string; its cache key keeps the leading slash of the
     * path, unlike most keys in this interface.
     */
    @RoboSpiceRequest
    @RoboSpiceCacheKey("/students/upgrade")
    @RoboSpiceCacheExpiry(-1L)
    @GET("/students/upgrade")
    <T> BaseResponse<TUser> userUpgrade(@RoboSpiceManager SpiceManager requester,
                                        @QueryMap Map<String, Object> params,
                                        @RoboSpiceRequestListener RequestListener<BaseResponse<T>> listener);

    @RoboSpiceRequest
    @RoboSpiceCacheKey("users/notifications/enable_disable")
    @RoboSpiceCacheExpiry(-1L)
    @FormUrlEncoded
    @POST("/users/notifications/enable_disable")
    <T> BaseResponse<TUser> notificationsEnableDisable(@RoboSpiceManager SpiceManager requester,
                                                       @FieldMap Map<String, Object> params,
                                                       @RoboSpiceRequestListener RequestListener<BaseResponse<T>> listener);

    @RoboSpiceRequest
    @RoboSpiceCacheKey("users/new")
    @RoboSpiceCacheExpiry(-1L)
    @FormUrlEncoded
    @POST("/users/new")
    <T> BaseResponse<TUser> register(@RoboSpiceManager SpiceManager requester,
                                     @FieldMap Map<String, Object> params,
                                     @RoboSpiceRequestListener RequestListener<BaseResponse<T>> listener);

    /**
     * Multipart POST with two part maps, each named by its map key. Every textParts entry becomes
     * a string part, and every fileParts entry becomes a TypedFile part that carries both the file
     * and its MIME type. The listener is fixed to MyRequestListener of BaseResponse<TUser>, not
     * the generic T.
     */
    @RoboSpiceRequest
    @Multipart
    @RoboSpiceCacheKey("teachers/update_profile")
    @RoboSpiceCacheExpiry(-1L)
    @POST("/teachers/update_profile")
    <T> BaseResponse<TUser> updateProfile(@RoboSpiceManager SpiceManager requester,
                                          @PartMap Map<String, String> textParts,
                                          @PartMap Map<String, TypedFile> fileParts,
                                          @RoboSpiceRequestListener MyRequestListener<BaseResponse<TUser>> listener);

    /**
     * The public modifier on this and the following list and lookup methods changes nothing,
     * because interface methods are public anyway.
     */
    @RoboSpiceRequest
    @RoboSpiceCacheKey("teachers/byID")
    @RoboSpiceCacheExpiry(-1L)
    @GET("/teachers/byID")
    public <T> BaseResponse<TUser> getTeachersById(@RoboSpiceManager SpiceManager requester,
                                                   @QueryMap Map<String, Object> params,
                                                   @RoboSpiceRequestListener RequestListener<BaseResponse<T>> listener);

    /**
     * getTeachers and getTeacherList both GET /teachers/list with a query map. They are declared
     * under different cache key strings: "/teachers/list" here and "teachers/list" there.
     */
    @RoboSpiceRequest
    @RoboSpiceCacheKey("/teachers/list")
    @RoboSpiceCacheExpiry(-1L)
    @GET("/teachers/list")
    public <T> BaseResponse<TUser> getTeachers(@RoboSpiceManager SpiceManager requester,
                                               @QueryMap Map<String, Object> params,
                                               @RoboSpiceRequestListener RequestListener<BaseResponse<T>> listener);

    /**
     * Looks up a student through a GET to /students/byID. Which record comes back depends on the
     * query parameters the caller puts in params.
     */
    @RoboSpiceRequest
    @RoboSpiceCacheKey("students/byID")
    @RoboSpiceCacheExpiry(-1L)
    @GET("/students/byID")
    public <T> BaseResponse<TUser> getStudentById(@RoboSpiceManager SpiceManager requester,
                                                  @QueryMap Map<String, Object> params,
                                                  @RoboSpiceRequestListener RequestListener<BaseResponse<T>> listener);

    @RoboSpiceRequest
    @RoboSpiceCacheKey("students/teachers")
    @RoboSpiceCacheExpiry(-1L)
    @GET("/students/teachers")
    public <T> BaseResponse<TUser> getStudentTeacherList(@RoboSpiceManager SpiceManager requester,
                                                         @QueryMap Map<String, Object> params,
                                                         @RoboSpiceRequestListener RequestListener<BaseResponse<T>> listener);

    @RoboSpiceRequest
    @RoboSpiceCacheKey("teachers/list")
    @RoboSpiceCacheExpiry(-1L)
    @GET("/teachers/list")
    public <T> BaseResponse<TUser> getTeacherList(@RoboSpiceManager SpiceManager requester,
                                                  @QueryMap Map<String, Object> params,
                                                  @RoboSpiceRequestListener RequestListener<BaseResponse<T>> listener);

    @RoboSpiceRequest
    @RoboSpiceCacheKey("students/list")
    @RoboSpiceCacheExpiry(-1L)
    @GET("/students/list")
    public <T> BaseResponse<TUser> getStudentList(@RoboSpiceManager SpiceManager requester,
                                                  @QueryMap Map<String, Object> params,
                                                  @RoboSpiceRequestListener RequestListener<BaseResponse<T>> listener);

    @RoboSpiceRequest
    @RoboSpiceCacheKey("students/update_profile")
    @RoboSpiceCacheExpiry(-1L)
    @Multipart
    @POST("/students/update_profile")
    <T> BaseResponse<TUser> updateStudentsProfile(@RoboSpiceManager SpiceManager requester,
                                                  @PartMap Map<String, String> textParts,
                                                  @PartMap Map<String, TypedFile> fileParts,
                                                  @RoboSpiceRequestListener MyRequestListener<BaseResponse<TUser>> listener);

    /**
     * A url-encoded form post to /teachers/notice. Like userCheck and the two profile updates, it
     * is answered through a MyRequestListener fixed to BaseResponse<TUser>.
     */
    @RoboSpiceRequest
    @RoboSpiceCacheKey("teachers/notice")
    @RoboSpiceCacheExpiry(-1L)
    @FormUrlEncoded
    @POST("/teachers/notice")
    <T> BaseResponse<TUser> TeacherReport(@RoboSpiceManager SpiceManager requester,
                                          @FieldMap Map<String, Object> params,
                                          @RoboSpiceRequestListener MyRequestListener<BaseResponse<TUser>> listener);

    /**
     * A form post of params to /certificate/generate, under the fixed cache key
     * "certificate/generate" with expiry -1L.
     */
    @RoboSpiceRequest
    @RoboSpiceCacheKey("certificate/generate")
    @RoboSpiceCacheExpiry(-1L)
    @FormUrlEncoded
    @POST("/certificate/generate")
    <T> BaseResponse<TUser> generateCertificate(@RoboSpiceManager SpiceManager requester,
                                                @FieldMap Map<String, Object> params,
                                                @RoboSpiceRequestListener MyRequestListener<BaseResponse<TUser>> listener
    );

}
