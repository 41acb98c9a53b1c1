/*
 * Formats messages with an optional prefix and passes them to a LogWriter, but only when the
 * shared level check enables that level. Each public level method (t, d, i, w, e) goes to one of
 * two private log overloads: one takes printf-style values and the other takes a throwable. The
 * level is checked before any formatting, so a disabled level never reaches String.format.
 */
package com.torrinix.sdk.core;

class DefaultLogger implements Logger {
    private final Logger.LevelCheck levelCheck;
    private final LogWriter writer;
    private final String prefix;

    public DefaultLogger(String prefix, Logger.LevelCheck levelCheck, LogWriter writer) {
        this.levelCheck = levelCheck;
        this.writer = writer;
        // A null prefix gives no prefix at all. A prefix such as "net" is stored as "net: " and
        // placed before every message.
        this.prefix = prefix == null ? "" : prefix + ": ";
    }

    private String format(String message, Object... values) {
        // With no values the message is used as is, so a lone '%' in it is not read as a format
        // specifier.
        if (values == null || values.length == 0) {
            return this.prefix + message;
        } else {
            try {
                return this.prefix + String.format(message, values);
            } catch (Exception e) {
                return this.prefix + message + "... {format error " + e.getMessage() + "}";
            }
        }
    }

    private void log(LogLevel level, String message, Object... values) {
        if (this.levelCheck.isEnabled(level)) {
            this.writer.write(level, format(message, values));
        }
    }

    private void log(LogLevel level, String message, Throwable throwable) {
        if (this.levelCheck.isEnabled(level)) {
            // format is called with no values, so a message that goes with a throwable is never
            // parsed as a format pattern.
            this.writer.write(level, format(message), throwable);
        }
    }

    @Override
    public void t(String message, Object... values) {
        log(LogLevel.TRACE, message, values);
    }

    @Override
    public void t(String message, Throwable throwable) {
        log(LogLevel.TRACE, message, throwable);
    }

    @Override
    public void d(String message, Object... values) {
        log(LogLevel.DEBUG, message, values);
    }

    /**
     * A call such as d("x", ex) binds here rather than to the varargs overload, because Java
     * prefers a non-varargs match.
     */
    @Override
    public void d(String message, Throwable throwable) {
        log(LogLevel.DEBUG, message, throwable);
    }

    @Override
    public void i(String message, Object... values) {
        log(LogLevel.INFO, message, values);
    }

    @Override
    public void i(String message, Throwable throwable) {
        log(LogLevel.INFO, message, throwable);
    }

    @Override
    public void w(String message, Object... values) {
        log(LogLevel.WARN, message, values);
    }

    @Override
    public void w(String message, Throwable throwable) {
        log(LogLevel.WARN, message, throwable);
    }

    @Override
    public void e(String message, Object... values) {
        log(LogLevel.ERROR, message, values);
    }

    @Override
    public void e(String message, Throwable throwable) {
        log(LogLevel.ERROR, message, throwable);
    }
}
