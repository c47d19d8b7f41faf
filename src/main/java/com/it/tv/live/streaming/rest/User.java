/*
 * Retrofit interface for the user calls: fetch the social URLs, log in, register, and write a log
 * entry for a user id. Each method returns a Call that does nothing until it is executed.
 */
package com.it.tv.live.streaming.rest;

import com.it.tv.live.streaming.model.channel.GetUrlResponse;
import com.it.tv.live.streaming.model.user.LogTableResponse;
import com.it.tv.live.streaming.model.user.LoginResponse;
import com.it.tv.live.streaming.model.user.RegistrationResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface User {

    @POST("get_socialurl.php")
    Call<GetUrlResponse> getUrlResponse();

    @FormUrlEncoded
    @POST("login.php")
    Call<LoginResponse> getLoginResponse(@Field("email") String email, @Field("password") String password);

    /**
     * Registration sends four form fields: fname, lname, email and password.
     */
    @FormUrlEncoded
    @POST("insert_user.php")
    Call<RegistrationResponse> getRegistrationResponse(@Field("fname") String fname, @Field("lname") String lname, @Field("email") String email, @Field("password") String password);

    /**
     * The form key is "userid", without an underscore, unlike the "user_id" key in RequestURL.
     */
    @FormUrlEncoded
    @POST("insert_logtable.php")
    Call<LogTableResponse> getLogtableResponse(@Field("userid") String userid);
}
