/*
 * Gson body with a message and the userid. The id stays a string, as in the JSON, and is null if
 * the key is absent.
 */
package com.it.tv.live.streaming.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson body of insert_user.php: the new user's id.
 */
public class RegistrationResponse {
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("userid")
    @Expose
    private String userid;

    public String getMessage() {
        return message;
    }

    public String getUserid() {
        return userid;
    }
}
