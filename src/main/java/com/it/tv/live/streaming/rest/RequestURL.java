/*
 * Retrofit interface for the user's URL requests: list the requests of one user_id, or submit a
 * new request by name for that user.
 */
package com.it.tv.live.streaming.rest;

import com.it.tv.live.streaming.model.request.AddRequestUrlResponse;
import com.it.tv.live.streaming.model.request.RequestURLResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RequestURL {

        @FormUrlEncoded
        @POST("get_userrequestlist.php")
        Call<RequestURLResponse> getRequestURLResponse(@Field("user_id") String user_id);

        /**
         * Only the name and user id are sent, and the Java parameter name differs from its
         * request_name form key.
         */
        @FormUrlEncoded
        @POST("insert_requesturl.php")
        Call<AddRequestUrlResponse> addRequestURLResponse(@Field("request_name") String name, @Field("user_id") String user_id);
}
