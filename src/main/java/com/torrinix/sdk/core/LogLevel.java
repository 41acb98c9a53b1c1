package com.torrinix.sdk.core;

/**
 * A level is enabled when its value is not above the current level's value, so ERROR, the lowest,
 * is enabled at every level and TRACE only at TRACE.
 */
public enum LogLevel {
    TRACE(5),
    DEBUG(4),
    INFO(3),
    WARN(2),
    ERROR(1);

    public final int value;

    LogLevel(int value) {
        this.value = value;
    }
}
