/*
 * Parcelable model of one user request, with id, name, URL and owner id, read from JSON by Gson
 * and passed between Android components as a Parcel. All four fields are Strings. The Parcel
 * constructor and writeToParcel must read and write them in the same order.
 */
package com.it.tv.live.streaming.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestDetail implements Parcelable {

    @SerializedName("request_id")
    @Expose
    private String requestId;
    @SerializedName("request_name")
    @Expose
    private String requestName;
    @SerializedName("request_url")
    @Expose
    private String requestUrl;
    @SerializedName("user_id")
    @Expose
    private String userId;

    /**
     * Sets all four fields directly, with no checks, so any of them may be null.
     */
    public RequestDetail(String requestId, String requestName, String requestUrl, String userId) {
        this.requestId = requestId;
        this.requestName = requestName;
        this.requestUrl = requestUrl;
        this.userId = userId;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. Reordering either side
     * silently swaps values, for example putting the name into requestId.
     */
    protected RequestDetail(Parcel in) {
        requestId = in.readString();
        requestName = in.readString();
        requestUrl = in.readString();
        userId = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances and typed arrays when unparceling.
     */
    public static final Creator<RequestDetail> CREATOR = new Creator<RequestDetail>() {
        @Override
        public RequestDetail createFromParcel(Parcel in) {
            return new RequestDetail(in);
        }

        @Override
        public RequestDetail[] newArray(int size) {
            return new RequestDetail[size];
        }
    };

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getRequestName() {
        return requestName;
    }

    public void setRequestName(String requestName) {
        this.requestName = requestName;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null, and the matching readString gives null back, so unset
        // fields survive the round trip.
        dest.writeString(requestId);
        dest.writeString(requestName);
        dest.writeString(requestUrl);
        dest.writeString(userId);
    }
}
