package com.it.tv.live.streaming.activity;

import com.newadscompanion3.AdsActivity;

/**
 * The app's side of the ad library: screens that show ads, hear of the network or pass the
 * install check extend it.
 */
public class BaseActivity extends AdsActivity {
}
