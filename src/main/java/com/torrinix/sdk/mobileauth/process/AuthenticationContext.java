package com.torrinix.sdk.mobileauth.process;

/**
 * State shared by the steps of one authentication run.
 */
public interface AuthenticationContext {
    boolean hasTimedOut();
}
