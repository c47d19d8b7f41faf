package com.it.tv.live.streaming.activity;

/**
 * Plays the service notice's URL, sent as the "URL" extra: the same player as
 * TV_VideoPlayerActivity.
 */
public class YellowIntroPlayerActivity extends TV_VideoPlayerActivity {
}
