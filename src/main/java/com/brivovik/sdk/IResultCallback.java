package com.brivovik.sdk;

/**
 * Receives the outcome of an authentication: the token, progress messages, or a failure whose type
 * tells whether a retry may succeed.
 */
public interface IResultCallback {
    enum ErrorType {FATAL, TRANSIENT, WIFI_CALLING_ENABLED}

    void success(String token);

    void failure(ErrorType type, String message);

    void status(String message);
}
