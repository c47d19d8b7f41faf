package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Replacement for mobile-ffmpeg (not served here): runs Debian's ffmpeg binary on a background
 * thread, hands its output lines and its progress to the callbacks on that thread, as the library
 * does, and its return code on the main thread.
 */
public class FFmpeg {
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+)\\.(\\d+)");
    private static final AtomicLong ids = new AtomicLong(3000);
    private static final Map<Long, Process> running = new ConcurrentHashMap<>();
    private static final Map<Long, Boolean> cancelled = new ConcurrentHashMap<>();

    public static long executeAsync(String[] arguments, ExecuteCallback callback) {
        long id = ids.incrementAndGet();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            int code;
            try {
                List<String> command = new ArrayList<>();
                command.add("ffmpeg");
                command.add("-nostdin");
                for (String argument : arguments) {
                    command.add(argument);
                }
                Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
                running.put(id, process);
                process.getOutputStream().close();
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line;
                while ((line = reader.readLine()) != null) {
                    report(line);
                }
                code = process.waitFor();
            } catch (IOException | InterruptedException e) {
                code = 1;
            }
            running.remove(id);
            int returnCode = cancelled.remove(id) != null ? Config.RETURN_CODE_CANCEL : code;
            main.post(() -> callback.apply(id, returnCode));
        }).start();
        return id;
    }

    private static void report(String line) {
        LogCallback log = Config.logCallback;
        if (log != null) {
            log.apply(new LogMessage(line));
        }
        Matcher m = TIME.matcher(line);
        StatisticsCallback statisticsCallback = Config.statisticsCallback;
        if (m.find() && statisticsCallback != null) {
            String fraction = (m.group(4) + "00").substring(0, 3);
            int time = ((Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2))) * 60
                    + Integer.parseInt(m.group(3))) * 1000 + Integer.parseInt(fraction);
            statisticsCallback.apply(new Statistics(time));
        }
    }

    /** Stops every run in progress; their callbacks get RETURN_CODE_CANCEL. */
    public static void cancel() {
        for (Map.Entry<Long, Process> entry : running.entrySet()) {
            cancelled.put(entry.getKey(), true);
            entry.getValue().destroy();
        }
    }
}
