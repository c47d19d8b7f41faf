/*
 * Gson body with a success code and a message. success is a boxed Integer, so a missing key reads
 * as null.
 */
package com.it.tv.live.streaming.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson body of insert_logtable.php.
 */
public class LogTableResponse {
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
