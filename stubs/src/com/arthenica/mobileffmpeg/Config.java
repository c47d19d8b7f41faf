package com.arthenica.mobileffmpeg;

/** Replacement for mobile-ffmpeg (not served here): return codes and the callbacks of a run. */
public class Config {
    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;

    static volatile LogCallback logCallback;
    static volatile StatisticsCallback statisticsCallback;

    public static void enableLogCallback(LogCallback callback) {
        logCallback = callback;
    }

    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }

    /** Statistics are handed on as they come and none are kept, so there is nothing to clear. */
    public static void resetStatistics() {
    }
}
