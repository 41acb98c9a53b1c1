package com.torrinix.sdk.mobileauth.internal.http;

import com.torrinix.sdk.mobileauth.process.HttpClient;

/**
 * The ConnectivityValidator interface allows to
 * test the device connectivity
 *
 */
public interface ConnectivityValidator {

    /**
     * Call an http endpoint using the given httpClient to check if there
     * is an actual connectivity.
     * @param httpClient the httpClient to be used.
     * @return true if the device is online
     */
    boolean isOnline(HttpClient httpClient);
}
