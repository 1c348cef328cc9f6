/*
 * Looks up users by id through a Galvolia HTTP POST and hands the first returned user, or a
 * failure, to a callback. The ids go as the i_user_id field, and the listener parses the body with
 * Jackson into a BaseResponse of TUser.
 */
package com.mellevia.ejlal.ChatGalvolia;

import android.os.Bundle;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.galvolia.api.Galvolia;
import com.mellevia.ejlal.api.ApiConfig;
import com.mellevia.ejlal.api.Response.BaseResponse;
import com.mellevia.ejlal.db.tables.TUser;

import java.io.IOException;

public class ChatApi {

    private static com.google.gson.Gson mGson = new com.google.gson.Gson();

    public static void getUser(String user_ids, final DemoWebApiResponseHandler handler) {
        Bundle params = new Bundle();
        params.putString("i_user_id", user_ids);

        Galvolia.Http http = new Galvolia.Http();
        http.url = ApiConfig.url("https://chatapp.example/service/api/api/v1/users/byIds");
        http.postBundle = params;
        http.onMainThread = true;
        http.listener = new Galvolia.HttpListener() {
            @Override
            public boolean Galvolia_onHttpProgress(Galvolia.Http http, int state, int percent) {
                // Each progress callback parses the whole body and calls the handler, returning
                // true every time; a parse failure leaves baseResponse null and reports false.
                String json = http.getDataString();
                ObjectMapper mapper = new ObjectMapper();
                BaseResponse<TUser> baseResponse = null;
                try {
                    baseResponse = mapper.readValue(json, new TypeReference<BaseResponse<TUser>>() {
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Failure also covers a false status or an empty list; on success only the first
                // user is passed, so ids "12,34" returning two users yield just the first in the
                // list.
                if (baseResponse == null || !baseResponse.mResponseStatus.getStatus() || baseResponse.getObjects() == null || baseResponse.getObjects().size() == 0) {
                    handler.onApiResponse(false, null);
                    return true;
                }
                handler.onApiResponse(true, baseResponse.getObjects().get(0));
                return true;
            }
        };
        http.execute();
    }

    public interface DemoWebApiResponseHandler {
        void onApiResponse(boolean result, TUser user);
    }
}
