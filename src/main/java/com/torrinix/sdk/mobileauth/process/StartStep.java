package com.torrinix.sdk.mobileauth.process;

/**
 * Starts a session for the device and produces the auth URL.
 */
public interface StartStep extends Step<StartStep.Input, String> {
    interface Input {
        DeviceDescriptor getDeviceDescriptor();
    }
}
