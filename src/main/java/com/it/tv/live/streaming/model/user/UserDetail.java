/*
 * Gson model of a user: an id, a first name, a last name and an email, each a string under its
 * JSON key. There are no setters, so the values come only from deserialization, and a missing key
 * leaves that field null.
 */
package com.it.tv.live.streaming.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A user's details, as login.php gives them and PrefManager keeps them.
 */
public class UserDetail {
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("fname")
    @Expose
    private String fname;
    @SerializedName("lname")
    @Expose
    private String lname;
    @SerializedName("email")
    @Expose
    private String email;

    public String getUserId() {
        return userId;
    }

    public String getFname() {
        return fname;
    }

    public String getLname() {
        return lname;
    }

    public String getEmail() {
        return email;
    }
}
