package com.arthenica.mobileffmpeg;

/** Replacement for mobile-ffmpeg (not served here): told each line that ffmpeg prints. */
public interface LogCallback {
    void apply(LogMessage message);
}
