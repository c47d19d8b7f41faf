/*
 * Retrofit interface for channel calls. Each method POSTs form-encoded fields to a PHP path
 * relative to the API base URL and returns an unexecuted Call, which the caller runs with execute
 * or enqueue.
 */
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

    @FormUrlEncoded
    @POST("get_searchchannels.php")
    Call<SearchChannelResponse> searchChannelData(@Field("channel_name") String channel_name);

    /**
     * The channel name, the id and the channel id are sent as three separate form fields.
     */
    @FormUrlEncoded
    @POST("insert_report.php")
    Call<ReportChannelResponse> reportChannel(@Field("channel_name") String channel_name, @Field("id") String id, @Field("channel_id") String channel_id);
}
