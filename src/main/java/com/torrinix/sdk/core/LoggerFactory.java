/*
 * Holds the process-wide log level and writer in static fields. Each logger reads these fields at
 * call time through a shared level check and a delegate writer, so changes made after getLogger
 * still apply to loggers that already exist.
 */
package com.torrinix.sdk.core;

import android.util.Log;

public final class LoggerFactory {
    private static LogLevel _level = LogLevel.INFO;
    private static LogWriter DEFAULT_LOG_WRITER = new ConsoleLogWriter();
    private static LogWriter _writer = DEFAULT_LOG_WRITER;
    /**
     * The delegate reads _writer on every call and catches any Throwable it throws. It reports
     * that error through android.util.Log, so a failing custom writer does not break the code that
     * is logging.
     */
    private static LogWriter _writerDelegate = new LogWriter() {
        @Override
        public void write(LogLevel level, String message) {
            try {
                _writer.write(level, message);
            } catch (Throwable ex) {
                Log.e(ConsoleLogWriter.TAG, "log writer error!", ex);
            }
        }

        @Override
        public void write(LogLevel level, String message, Throwable throwable) {
            try {
                _writer.write(level, message, throwable);
            } catch (Throwable ex) {
                Log.e(ConsoleLogWriter.TAG, "log writer error!", ex);
            }
        }
    };
    private static Logger.LevelCheck globalLevelCheck = new Logger.LevelCheck() {
        @Override
        public boolean isEnabled(LogLevel level) {
            // A level is enabled when its value is no greater than the configured level's value.
            return level.value <= _level.value;
        }
    };

    public static void setLogLevel(LogLevel level) {
        _level = level;
    }

    public static void setLogWriter(LogWriter writer) {
        // Passing null restores the console writer.
        _writer = writer == null ? DEFAULT_LOG_WRITER : writer;
    }

    public static Logger getLogger(String prefix) {
        return new DefaultLogger(prefix, globalLevelCheck, _writerDelegate);
    }
}
