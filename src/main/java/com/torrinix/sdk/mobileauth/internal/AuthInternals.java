package com.torrinix.sdk.mobileauth.internal;

/**
 * Default values for internal SDK timeouts.
 */
@SuppressWarnings("WeakerAccess")
public class AuthInternals {

    /**
     * The default connection timeout in milliseconds.
     */
    public static final int connectionTimeout = 10000; // 10 seconds

    /**
     * Alternative connection timeout in milliseconds.
     */
    public static final int connectionTimeoutAtt = 3000; // 3 seconds

    /**
     * The default timeout for waiting for a network to be available.
     */
    public static final int networkTimeout = 10000; // 10 seconds

    /**
     * Timeout for the end-to-end time of authentication.
     */
    @SuppressWarnings("unused")
    public static final int authenticationTimeout = 0;

}
