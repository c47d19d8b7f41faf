package com.arthenica.mobileffmpeg;

/** Replacement for mobile-ffmpeg (not served here): told the run's id and return code. */
public interface ExecuteCallback {
    void apply(long executionId, int returnCode);
}
