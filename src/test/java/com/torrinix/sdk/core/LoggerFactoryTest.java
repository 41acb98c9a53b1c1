/*
 * Checks that LoggerFactory's global level and writer filter and format the messages of a named
 * Logger, prefixing each message with the logger's name.
 */
package com.torrinix.sdk.core;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoggerFactoryTest {

    @After
    public void restore() {
        // Level and writer are static, so they are put back to INFO and no writer to keep later
        // tests unaffected.
        LoggerFactory.setLogLevel(LogLevel.INFO);
        LoggerFactory.setLogWriter(null);
    }

    @Test
    public void levelsAtOrBelowTheCurrentOneAreWritten() {
        List<String> written = new ArrayList<>();
        LoggerFactory.setLogWriter(new LogWriter() {
            @Override
            public void write(LogLevel level, String message) {
                written.add(level + " " + message);
            }

            @Override
            public void write(LogLevel level, String message, Throwable throwable) {
                written.add(level + " " + message + " " + throwable.getMessage());
            }
        });
        Logger logger = LoggerFactory.getLogger("auth");

        LoggerFactory.setLogLevel(LogLevel.WARN);
        logger.i("hidden");
        // Arguments are applied as a format, giving "shown 1". On the next line, the Throwable
        // form reaches the three-argument write.
        logger.w("shown %d", 1);
        logger.e("failed", new RuntimeException("boom"));
        LoggerFactory.setLogLevel(LogLevel.TRACE);
        // With no arguments the text is not formatted, so a lone % is kept instead of failing as a
        // format string.
        logger.t("100%");

        assertEquals(List.of("WARN auth: shown 1", "ERROR auth: failed boom", "TRACE auth: 100%"), written);
    }
}
