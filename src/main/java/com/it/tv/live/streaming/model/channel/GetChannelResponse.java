/*
 * Gson model for the get_channels.php reply, holding the "ChannelDetail" list and an integer
 * "success" flag.
 */
package com.it.tv.live.streaming.model.channel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetChannelResponse {
    /**
     * This stays null, not empty, when the reply lacks this key, so check it before iterating.
     */
    @SerializedName("ChannelDetail")
    @Expose
    private List<ChannelDetail> channelDetail = null;
    @SerializedName("success")
    @Expose
    private Integer success;

    public List<ChannelDetail> getChannelDetail() {
        return channelDetail;
    }

    public void setChannelDetail(List<ChannelDetail> channelDetail) {
        this.channelDetail = channelDetail;
    }

    public Integer getSuccess() {
        return success;
    }

    public void setSuccess(Integer success) {
        this.success = success;
    }

}
