package com.arthenica.mobileffmpeg;

/** Replacement for mobile-ffmpeg (not served here): told each progress report. */
public interface StatisticsCallback {
    void apply(Statistics newStatistics);
}
