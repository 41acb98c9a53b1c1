/*
 * Records when an authentication attempt began and reports whether its time budget has run out. It
 * also passes status messages on to a callback, which may be absent.
 */
package com.torrinix.sdk.mobileauth.internal;

import com.torrinix.sdk.mobileauth.process.AuthenticationContext;

/**
 * Default implementation.
 */
public class DefaultAuthenticationContext implements AuthenticationContext, StatusCallback {
    /**
     * A context with zero timeout never times out, and with a null callback it drops status
     * messages.
     */
    public static AuthenticationContext DUMMY_CONTEXT = new DefaultAuthenticationContext(0, null);

    private final StatusCallback statusCallback;
    private final long started;
    private final long timeoutMs;

    public DefaultAuthenticationContext(long timeoutMs, StatusCallback statusCallback) {
        this.started = System.currentTimeMillis();
        this.statusCallback = statusCallback;
        this.timeoutMs = timeoutMs;
    }

    @Override
    public boolean hasTimedOut() {
        // A timeout of zero or less turns the check off. Example: started at 1000 with a 3000 ms
        // timeout, it reports timed out only once the clock passes 4000.
        return timeoutMs > 0 && System.currentTimeMillis() > started + timeoutMs;
    }

    @Override
    public void onStatus(String message) {
        if (statusCallback != null) {
            statusCallback.onStatus(message);
        }
    }
}
