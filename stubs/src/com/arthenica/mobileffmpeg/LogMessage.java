package com.arthenica.mobileffmpeg;

/** Replacement for mobile-ffmpeg (not served here): one line of ffmpeg's output. */
public class LogMessage {
    private final String text;

    public LogMessage(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
