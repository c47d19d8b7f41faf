/*
 * Gson body with an integer success code and a message. success is an Integer, so it is null, not
 * 0, when the key is absent.
 */
package com.it.tv.live.streaming.model.channel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson body of insert_report.php.
 */
public class ReportChannelResponse {
    @SerializedName("success")
    @Expose
    private Integer success;
    @SerializedName("message")
    @Expose
    private String message;

    public Integer getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
