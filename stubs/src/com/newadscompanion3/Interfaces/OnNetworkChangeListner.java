package com.newadscompanion3.Interfaces;

/**
 * Stand-in for the ad library's network listener (the ad service is not served here): screens
 * that implement it hear of the connection when they resume.
 */
public interface OnNetworkChangeListner {
    void onInternetConnected();

    void onInternetDisconnected();

    void onAdDataDownloaded();
}
