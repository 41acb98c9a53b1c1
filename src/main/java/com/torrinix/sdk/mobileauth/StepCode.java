package com.torrinix.sdk.mobileauth;

/**
 * The steps of the flow, in the order they run.
 */
public enum StepCode {
    PRE_CHECK(16),
    DEVICE_DESCRIPTOR(32),
    START(48),
    AUTHENTICATION(64),
    FINISH(80);

    private final int code;

    StepCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
