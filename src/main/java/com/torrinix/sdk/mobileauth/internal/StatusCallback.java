package com.torrinix.sdk.mobileauth.internal;

/**
 * Receives progress messages of an authentication run.
 */
public interface StatusCallback {
    void onStatus(String message);
}
