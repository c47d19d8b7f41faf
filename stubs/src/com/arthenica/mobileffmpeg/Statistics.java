package com.arthenica.mobileffmpeg;

/** Replacement for mobile-ffmpeg (not served here): how far ffmpeg has come, in milliseconds. */
public class Statistics {
    private final int time;

    public Statistics(int time) {
        this.time = time;
    }

    public int getTime() {
        return time;
    }
}
