/*
 * Gson model for the get_searchchannels.php reply: the matching ChannelDetail items under
 * "ChannelDetail" and an integer "success" flag, with the same shape as the channel-list reply.
 */
package com.it.tv.live.streaming.model.seachChannel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.it.tv.live.streaming.model.channel.ChannelDetail;

import java.util.List;

public class SearchChannelResponse {
    /**
     * This stays null when the reply has no "ChannelDetail" key, for example when nothing matched.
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
