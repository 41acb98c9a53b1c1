package com.ralnevio.common.utils;

import android.util.Log;

/**
 * The SDK's log: messages and throwables at debug and error level, written through android.util.Log.
 */
public final class RegulaLog {
    private static final String TAG = "DocumentReader";

    private RegulaLog() {
    }

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void d(Throwable throwable) {
        Log.d(TAG, String.valueOf(throwable), throwable);
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void e(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }
}
