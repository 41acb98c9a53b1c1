/*
 * Writes log messages to the Android system log under one tag and maps the SDK's log levels to
 * platform priorities. The throwable variant adds the stack trace to the message and then passes
 * the result to the two-argument write.
 */
package com.torrinix.sdk.core;

import android.util.Log;

public class ConsoleLogWriter implements LogWriter {
    public static final String TAG = "ProveSDK";
    private final String tag;

    public ConsoleLogWriter() {
        this(TAG);
    }

    public ConsoleLogWriter(String tag) {
        this.tag = tag;
    }

    /**
     * TRACE maps to VERBOSE. INFO, and any level not listed, falls to the default and maps to
     * INFO.
     */
    private static int getPlatformLogLevel(LogLevel level) {
        switch (level) {
            case TRACE:
                return Log.VERBOSE;
            case DEBUG:
                return Log.DEBUG;
            case WARN:
                return Log.WARN;
            case ERROR:
                return Log.ERROR;
            default:
                return Log.INFO;
        }
    }

    @Override
    public void write(LogLevel level, String message) {
        int platformLevel = getPlatformLogLevel(level);
        Log.println(platformLevel, this.tag, message);
    }

    @Override
    public void write(LogLevel level, String message, Throwable throwable) {
        // The stack trace follows the message on a new line, so the whole entry is written by a
        // single println call at one level.
        this.write(level, message + "\n" + Log.getStackTraceString(throwable));
    }
}
