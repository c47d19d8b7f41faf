package com.newadscompanion3.Interfaces;

/**
 * Stand-in for the ad library's service-notice listener: each button of the notice hands its URL.
 */
public interface OnCheckServiceListner {
    void onButton1Clicked(String url);

    void onButton2Clicked(String url);

    void onButton3Clicked(String url);
}
