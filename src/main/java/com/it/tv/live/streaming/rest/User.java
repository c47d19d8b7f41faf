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

    /**
     * Email and password travel as form fields in the POST body, despite the parameter names
     * cat_id and loc.
     */
    @FormUrlEncoded
    @POST("login.php")
    Call<LoginResponse> getLoginResponse(@Field("email") String cat_id, @Field("password") String loc);

    @FormUrlEncoded
    @POST("insert_user.php")
    Call<RegistrationResponse> getRegistrationResponse(@Field("fname") String cat_id, @Field("lname") String loc, @Field("email") String email, @Field("password") String password);

    @FormUrlEncoded
    @POST("insert_logtable.php")
    Call<LogTableResponse> getLogtableResponse(@Field("userid") String userid);
}
