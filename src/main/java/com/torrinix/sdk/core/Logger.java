/*
 * Logging front with one pair of methods per LogLevel, named by its first letter. Each pair takes
 * either a format message with values, as in "%d", or a message with a throwable. LevelCheck tells
 * whether a level is enabled.
 */
package com.torrinix.sdk.core;

public interface Logger {
    void t(String message, Object... values);

    void t(String message, Throwable throwable);

    void d(String message, Object... values);

    void d(String message, Throwable throwable);

    void i(String message, Object... values);

    void i(String message, Throwable throwable);

    void w(String message, Object... values);

    void w(String message, Throwable throwable);

    void e(String message, Object... values);

    void e(String message, Throwable throwable);

    interface LevelCheck {
        boolean isEnabled(LogLevel level);
    }
}
