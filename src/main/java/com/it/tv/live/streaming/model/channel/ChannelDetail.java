/*
 * Channel record of six string fields. Gson fills them from the JSON keys, the three-argument
 * constructor fills them for a saved URL, or the Parcel constructor reads them back. writeToParcel
 * and the Parcel constructor must keep the same field order, because Parcel strings are read back
 * by position; Android uses CREATOR to rebuild instances and arrays from a Parcel.
 */
package com.it.tv.live.streaming.model.channel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One channel of get_channels.php and get_searchchannels.php, or one saved URL of the history.
 * Parcelable, so lists of it travel in Bundles.
 */
public class ChannelDetail implements Parcelable {
    @SerializedName("channel_id")
    @Expose
    private String channelId;
    @SerializedName("channel_name")
    @Expose
    private String channelName;
    @SerializedName("channel_url")
    @Expose
    private String channelUrl;
    @SerializedName("channel_image")
    @Expose
    private String channelImage;
    @SerializedName("fname")
    @Expose
    private String fname;
    @SerializedName("lname")
    @Expose
    private String lname;

    /**
     * No-argument constructor that Gson can use before it sets the fields from JSON.
     */
    public ChannelDetail() {
    }

    /**
     * Leaves image, fname and lname null; writeString and readString carry those nulls through a
     * Parcel unchanged.
     */
    public ChannelDetail(String channelId, String channelName, String channelUrl) {
        this.channelId = channelId;
        this.channelName = channelName;
        this.channelUrl = channelUrl;
    }

    /**
     * Reads fields in the exact order that writeToParcel writes them: id, name, url, image, fname,
     * lname. A new field must be added at the same position in both methods, or every later value
     * shifts.
     */
    protected ChannelDetail(Parcel in) {
        channelId = in.readString();
        channelName = in.readString();
        channelUrl = in.readString();
        channelImage = in.readString();
        fname = in.readString();
        lname = in.readString();
    }

    public static final Creator<ChannelDetail> CREATOR = new Creator<ChannelDetail>() {
        @Override
        public ChannelDetail createFromParcel(Parcel in) {
            return new ChannelDetail(in);
        }

        @Override
        public ChannelDetail[] newArray(int size) {
            return new ChannelDetail[size];
        }
    };

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public void setChannelUrl(String channelUrl) {
        this.channelUrl = channelUrl;
    }

    public String getChannelImage() {
        return channelImage;
    }

    public String getFname() {
        return fname;
    }

    public String getLname() {
        return lname;
    }

    /**
     * Returns 0 because only strings are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(channelId);
        dest.writeString(channelName);
        dest.writeString(channelUrl);
        dest.writeString(channelImage);
        dest.writeString(fname);
        dest.writeString(lname);
    }
}
