package com.torrinix.sdk.mobileauth.internal;

import com.torrinix.sdk.mobileauth.process.HttpClient;

/**
 * Creates the HTTP client that authentication runs over.
 */
public interface HttpClientProvider {
    HttpClient create() throws AuthLocalException;
}
