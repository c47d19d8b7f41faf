/*
 * Gson body carrying a success code, a message and a nested UserDetail object under the
 * "UserDetail" key. The nested object is null when the JSON lacks it, so callers check success or
 * null before reading user fields.
 */
package com.it.tv.live.streaming.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson body of login.php: the user's details on a match.
 */
public class LoginResponse {
    @SerializedName("success")
    @Expose
    private Integer success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("UserDetail")
    @Expose
    private UserDetail userDetail;

    public Integer getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public UserDetail getUserDetail() {
        return userDetail;
    }
}
