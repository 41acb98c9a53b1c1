package com.torrinix.sdk.mobileauth.internal.auth;

import com.torrinix.sdk.mobileauth.internal.AuthLocalException;
import com.torrinix.sdk.mobileauth.process.AuthenticationContext;
import com.torrinix.sdk.mobileauth.process.HttpClient;

/**
 * One way of turning the auth URL into the vfp.
 */
public interface Flow {
    String handle(HttpClient httpClient, AuthenticationContext context) throws AuthLocalException;
}
