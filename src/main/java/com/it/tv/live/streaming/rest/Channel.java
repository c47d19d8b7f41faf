package com.it.tv.live.streaming.rest;

import com.it.tv.live.streaming.model.channel.GetChannelResponse;
import com.it.tv.live.streaming.model.channel.ReportChannelResponse;
import com.it.tv.live.streaming.model.seachChannel.SearchChannelResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Channel {
    @FormUrlEncoded
    @POST("get_channels.php")
    Call<GetChannelResponse> getChannelResponse(@Field("cat_id") String cat_id, @Field("loc") String loc);

    /**
     * The parameter named cat_id is sent as the "channel_name" form field.
     */
    @FormUrlEncoded
    @POST("get_searchchannels.php")
    Call<SearchChannelResponse> searchChannelData(@Field("channel_name") String cat_id);

    /**
     * Form keys, not parameter names, reach the server. The second argument goes as "id" and the
     * third as "channel_id".
     */
    @FormUrlEncoded
    @POST("insert_report.php")
    Call<ReportChannelResponse> reportChannel(@Field("channel_name") String cat_id, @Field("id") String loc, @Field("channel_id") String channel_id);
}
