package com.it.tv.live.streaming.activity;

/**
 * Plays a typed or saved URL: the same player as PlayActivity.
 */
public class URLPlayActivity extends PlayActivity {
}
