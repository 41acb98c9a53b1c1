package com.torrinix.sdk.mobileauth.internal.auth;

import com.torrinix.sdk.mobileauth.internal.http.HttpUtils;
import com.torrinix.sdk.mobileauth.process.AuthenticationContext;
import com.torrinix.sdk.mobileauth.process.HttpClient;

import java.util.Map;

public class FlowTest implements Flow {
    private final String testVfp;
    private final long delay;

    public static FlowTest create(String url) {
        Map<String, String> queryParameters = HttpUtils.getQueryParameters(url);
        long delay = 0;
        try {
            // A missing parameter gives null, and null or non-numeric text makes parseLong throw,
            // so delay stays 0 and handle returns at once.
            delay = Long.parseLong(queryParameters.get("delay"));
        } catch (Exception ex) {
            // ignore
        }

        // Null when absent, in which case handle returns null.
        String testVfp = queryParameters.get("testVfp");

        return new FlowTest(testVfp, delay);
    }

    public FlowTest(String testVfp, long delay) {
        this.testVfp = testVfp;
        this.delay = delay;
    }

    @Override
    public String handle(HttpClient httpClient, AuthenticationContext context) {
        if (delay > 0) {
            try {
                Thread.sleep(delay);
            } catch (InterruptedException ex) {
                // Restores the interrupt flag so callers can still see it; the value is then
                // returned early.
                Thread.currentThread().interrupt();
            }
        }
        return this.testVfp;
    }
}
