/*
 * Gson body that pairs a success code with the RequestDetail array. getRequestDetail returns the
 * list that Gson built, or null if the key is missing.
 */
package com.it.tv.live.streaming.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Gson body of get_userrequestlist.php.
 */
public class RequestURLResponse {
    @SerializedName("success")
    @Expose
    private Integer success;
    @SerializedName("RequestDetail")
    @Expose
    private List<RequestDetail> requestDetail;

    public Integer getSuccess() {
        return success;
    }

    public List<RequestDetail> getRequestDetail() {
        return requestDetail;
    }
}
