package com.brivovik.sdk;

/**
 * Receives the outcome of a device IP lookup.
 */
public interface IDeviceIPCallback {
    enum ErrorType {FATAL}

    void success(String deviceIpAddress);

    void failure(ErrorType type, String message);

    void status(String statusString);
}
