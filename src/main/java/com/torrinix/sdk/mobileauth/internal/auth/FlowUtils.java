/*
 * Static checks used by the authentication flows. validateUrl returns its input unchanged when
 * java.net.URL accepts its syntax, and otherwise throws AuthLocalException with
 * AUTH_MALFORMED_INPUT_DATA. handleHttpError turns an HTTP status into an AuthLocalException.
 */
package com.torrinix.sdk.mobileauth.internal.auth;

import com.torrinix.sdk.mobileauth.ErrorCode;
import com.torrinix.sdk.mobileauth.internal.AuthLocalException;

import java.net.MalformedURLException;
import java.net.URL;

public final class FlowUtils {
    private FlowUtils() {

    }

    static String validateUrl(String url)
            throws AuthLocalException {
        try {
            //noinspection ResultOfObjectAllocationIgnored
            new URL(url);
        } catch (MalformedURLException exception) {
            throw new AuthLocalException(ErrorCode.AUTH_MALFORMED_INPUT_DATA, "Malformed url " + url);
        }

        return url;
    }

    /**
     * Never returns normally: 404 maps to bad credentials and 410 to an expired key. Anything
     * else, including 200, throws AUTH_INVALID_RESPONSE with the status in the message.
     */
    static void handleHttpError(int status)
            throws AuthLocalException {
        switch (status) {
            case 404:
                throw new AuthLocalException(ErrorCode.AUTH_BAD_CREDENTIALS);
            case 410:
                throw new AuthLocalException(ErrorCode.AUTH_VFP_KEY_EXPIRED);
            default:
                throw new AuthLocalException(ErrorCode.AUTH_INVALID_RESPONSE, "Unsupported response status=" + status);
        }
    }
}
